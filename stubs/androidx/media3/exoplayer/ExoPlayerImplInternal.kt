// Stands in for media3's ExoPlayerImplInternal, with its PlaybackInfoUpdate.
package androidx.media3.exoplayer

class ExoPlayerImplInternal {
    class PlaybackInfoUpdate(
        @JvmField val playbackInfo: Any?,
        @JvmField val acks: Int,
        @JvmField val hasDiscontinuity: Boolean,
        @JvmField val discontinuityReason: Int,
    )
}
