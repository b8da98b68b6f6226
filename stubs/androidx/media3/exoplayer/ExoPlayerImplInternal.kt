// Stands in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate under the invented name
// app.media.player.PlaybackStateUpdate.
package androidx.media3.exoplayer

class PlaybackStateUpdate(
    @JvmField val state: Any?,
    @JvmField val acks: Int,
    @JvmField val hasDiscontinuity: Boolean,
    @JvmField val discontinuityReason: Int,
)
