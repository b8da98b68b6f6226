// Stands in for media3's ExoPlaybackException under the invented name app.media.player.PlaybackError.
package app.media.player

class PlaybackError(message: String?) : Exception(message)
