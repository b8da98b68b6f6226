// Stands in for media3's AudioSink.AudioTrackConfig under the invented name AudioSinkEvent:
// the configuration of an audio track that was released.
package androidx.media3.exoplayer.audio

class AudioSinkEvent(@JvmField val encoding: Int, @JvmField val sampleRate: Int, @JvmField val channelConfig: Int)
