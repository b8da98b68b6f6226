// Stands in for media3's ExoPlaybackException under the invented name app.media.player.PlaybackError.
package androidx.media3.exoplayer

class PlaybackError(message: String?) : Exception(message)
