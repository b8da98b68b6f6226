// Stands in for media3's ExoPlayerImpl: the playback state it publishes, with the bookkeeping of pending
// updates, and its MediaSourceHolderSnapshot: a media source's latest timeline.
package androidx.media3.exoplayer

import androidx.media3.common.Timeline

class ExoPlayerImpl(@JvmField var playbackState: PlaybackInfo) {
    @JvmField var pendingAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var hasPendingDiscontinuity = false
    @JvmField var maskingWindowIndex = -1
    @JvmField var maskingPositionMs = 0L
    @JvmField val sourceSnapshots = ArrayList<Any?>()
    @JvmField val period = Timeline.Period(null, 0L)

    fun updatePlaybackState(
        state: PlaybackInfo, timelineChangeReason: Int, positionDiscontinuity: Boolean, discontinuityReason: Int,
        discontinuityPositionUs: Long, oldMaskingWindowIndex: Int, repeatCurrentMediaItem: Boolean,
    ) {
        playbackState = state
    }

    class MediaSourceHolderSnapshot {
        @JvmField var timeline: Timeline? = null
    }
}
