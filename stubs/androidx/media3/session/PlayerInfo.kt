// Stands in for media3's PlayerInfo: the state a session sends its controllers, and its BundlingExclusions:
// which parts of a state were left out when it was sent.
package androidx.media3.session

import androidx.media3.common.MediaItem

data class PlayerInfo(
    @JvmField val oldPosition: Long,
    @JvmField val newPosition: Long,
    @JvmField val timeline: List<MediaItem>,
    @JvmField val currentIndex: Int,
    @JvmField val discontinuityReason: Int,
    @JvmField val transitionReason: Int,
    @JvmField val timelineChangeReason: Int,
    @JvmField val playWhenReadyChangeReason: Int,
    @JvmField val playWhenReady: Boolean,
) {
    fun currentMediaEntry(): MediaItem? = timeline.getOrNull(currentIndex)

    data class BundlingExclusions(@JvmField val isTimelineExcluded: Boolean, @JvmField val areCurrentTracksExcluded: Boolean) {
        companion object {
            @JvmField val NONE = BundlingExclusions(false, false)
        }
    }
}
