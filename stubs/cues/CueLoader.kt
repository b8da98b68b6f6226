// Stands in for a library's caption cache under the invented name cues.CueLoader: parsed tracks by path.
package cues

interface CueLoader {
    val cache: MutableMap<String, captionfiles.CaptionTrack?>
}
