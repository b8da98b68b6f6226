// Stands in for media3's AudioSink, of which only its AudioTrackConfig is used: the configuration of an audio
// track that was released.
package androidx.media3.exoplayer.audio

interface AudioSink {
    class AudioTrackConfig(@JvmField val encoding: Int, @JvmField val sampleRate: Int, @JvmField val channelConfig: Int)
}
