// Stands in for media3's AudioSink.AudioTrackConfig under the invented name app.media.audio.AudioSinkEvent:
// the configuration of an audio track that was released.
package app.media.audio

class AudioSinkEvent(@JvmField val encoding: Int, @JvmField val sampleRate: Int, @JvmField val channelConfig: Int)
