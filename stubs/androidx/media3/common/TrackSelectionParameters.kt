// Stands in for media3's TrackSelectionParameters (androidx.media3.common.TrackSelectionParameters): its
// track overrides by group, its builder and its Bundle form.
package androidx.media3.common

import android.os.Bundle
import java.util.Collections

class TrackSelectionParameters(@JvmField val overrides: Overrides) {
    class Overrides(private val byGroup: Map<TrackGroup, TrackSelectionOverride>) {
        fun isEmpty(): Boolean = byGroup.isEmpty()

        fun valueCollection(): Values = Values(ArrayList(byGroup.values))

        fun toMap(): Map<TrackGroup, TrackSelectionOverride> = byGroup
    }

    class Values(private val values: List<TrackSelectionOverride>) {
        fun unmodifiableIterator(): Iterator<TrackSelectionOverride> = Collections.unmodifiableList(values).iterator()
    }

    class Builder(from: TrackSelectionParameters) {
        private val overrides = LinkedHashMap(from.overrides.toMap())

        fun clearOverrides(): Builder {
            overrides.clear()
            return this
        }

        fun addOverride(override: TrackSelectionOverride): Builder {
            overrides[override.trackGroup] = override
            return this
        }

        fun build() = TrackSelectionParameters(Overrides(LinkedHashMap(overrides)))
    }

    fun buildUpon() = Builder(this)

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Only the overridden groups' ids are saved here; media3 bundles each whole override,
        // track indices included, with every other parameter.
        bundle.putStringArrayList("overrides", ArrayList(overrides.toMap().keys.map { it.id }))
        return bundle
    }
}
