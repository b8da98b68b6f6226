// Stands in for media3's TrackSelectionParameters under the invented name app.base.TrackParams: its track
// overrides by group, its builder and its Bundle form.
package app.base

import android.os.Bundle
import java.util.Collections

class TrackParams(@JvmField val overrides: Overrides) {
    class Overrides(private val byGroup: Map<TrackGroupInfo, TrackOverride>) {
        fun isEmpty(): Boolean = byGroup.isEmpty()

        fun valueCollection(): Values = Values(ArrayList(byGroup.values))

        fun toMap(): Map<TrackGroupInfo, TrackOverride> = byGroup
    }

    class Values(private val values: List<TrackOverride>) {
        fun unmodifiableIterator(): Iterator<TrackOverride> = Collections.unmodifiableList(values).iterator()
    }

    class Builder(from: TrackParams) {
        private val overrides = LinkedHashMap(from.overrides.toMap())

        fun clearOverrides(): Builder {
            overrides.clear()
            return this
        }

        fun addOverride(override: TrackOverride): Builder {
            overrides[override.trackGroup] = override
            return this
        }

        fun build() = TrackParams(Overrides(LinkedHashMap(overrides)))
    }

    fun buildUpon() = Builder(this)

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putStringArrayList("overrides", ArrayList(overrides.toMap().keys.map { it.id }))
        return bundle
    }
}
