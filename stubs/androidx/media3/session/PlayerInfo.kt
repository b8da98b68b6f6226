// Stands in for media3's PlayerInfo under the invented name app.dispatch3.PlayerState: the state a session
// sends its controllers.
package app.dispatch3

import app.base.MediaError

data class PlayerState(
    @JvmField val oldPosition: Long,
    @JvmField val newPosition: Long,
    @JvmField val timeline: List<MediaError>,
    @JvmField val currentIndex: Int,
    @JvmField val discontinuityReason: Int,
    @JvmField val transitionReason: Int,
    @JvmField val timelineChangeReason: Int,
    @JvmField val playWhenReadyChangeReason: Int,
    @JvmField val playWhenReady: Boolean,
) {
    fun currentMediaEntry(): MediaError? = timeline.getOrNull(currentIndex)
}
