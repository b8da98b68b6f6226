/*
 * Static helpers for the Dart side; toMap reuses toList and EmbedInfoMapper.
 */
package app.task

import app.adapter.PlaybackState
import app.model.ErrorEvent
import app.model.Track
import mapping.EmbedInfoMapper

/** Sorting for menu labels, and the player's tracks, state and errors as the Dart side reads them. */
object ListSorter {
    /**
     * Returns a new ascending list and leaves the input as it was; for example, [1.5, 0.5, 2.0]
     * becomes [0.5, 1.5, 2.0].
     */
    @JvmStatic
    fun sortValues(values: ArrayList<Double>): Any = ArrayList(values.sorted())

    /**
     * A null array gives an empty list; each track becomes a map of seven fields.
     */
    @JvmStatic
    fun toList(tracks: Array<Track>?): Any = tracks.orEmpty().map {
        hashMapOf("id" to it.id, "type" to it.type, "language" to it.language, "label" to it.label,
            "bitrate" to it.bitrate, "width" to it.width, "height" to it.height)
    }

    /**
     * A null state maps to null rather than to an empty map.
     */
    @JvmStatic
    fun toMap(state: PlaybackState?): HashMap<String, Any?>? = if (state == null) null else hashMapOf(
        "embedInfo" to EmbedInfoMapper.toMap(state.window), "position" to state.position,
        "selectedSubtitle" to state.selectedSubtitle, "tracks" to toList(state.tracks),
        "volume" to state.volume, "muted" to state.muted,
    )

    @JvmStatic
    fun describeError(error: ErrorEvent): String = "${error.code}: ${error.message}"
}
