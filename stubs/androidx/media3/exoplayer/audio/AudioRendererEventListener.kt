// Stands in for media3's AudioRendererEventListener.
package androidx.media3.exoplayer.audio

interface AudioRendererEventListener {
    fun onAudioDecoderReleased(decoderName: String?)
    fun onAudioTrackReleased(audioTrackConfig: AudioSink.AudioTrackConfig?)
}
