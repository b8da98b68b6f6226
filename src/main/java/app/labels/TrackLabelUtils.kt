package app.labels

import app.model.Track

/**
 * Puts one label on each track, in order: a track without a label takes it, a labelled one gets it
 * after the separator, so "720p" then "75 MB" with separator "•" gives "720p • 75 MB".
 */
object TrackLabelUtils {
    @JvmStatic
    fun applyLabels(tracks: ArrayList<Track>, labels: ArrayList<String>, separator: String?) {
        for (i in 0 until minOf(tracks.size, labels.size)) {
            val track = tracks[i]
            val old = track.label
            track.label = if (old.isNullOrEmpty()) labels[i] else "$old ${separator ?: ""} ${labels[i]}"
        }
    }
}
