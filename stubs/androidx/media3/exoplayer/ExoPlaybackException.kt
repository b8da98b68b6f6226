// Stands in for media3's ExoPlaybackException.
package androidx.media3.exoplayer

class ExoPlaybackException(message: String?) : Exception(message)
