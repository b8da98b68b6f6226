// Stands in for media3's ExoPlayerImpl: the playback state it publishes, with the bookkeeping of pending
// updates.
package androidx.media3.exoplayer

import androidx.media3.common.MediaTimeline

class PlayerController(@JvmField var playbackState: PlaybackState) {
    @JvmField var pendingAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var hasPendingDiscontinuity = false
    @JvmField var maskingWindowIndex = -1
    @JvmField var maskingPositionMs = 0L
    @JvmField val sourceSnapshots = ArrayList<Any?>()
    @JvmField val period = MediaTimeline.Period(null, 0L)

    fun updatePlaybackState(
        state: PlaybackState, timelineChangeReason: Int, positionDiscontinuity: Boolean, discontinuityReason: Int,
        discontinuityPositionUs: Long, oldMaskingWindowIndex: Int, repeatCurrentMediaItem: Boolean,
    ) {
        playbackState = state
    }
}
