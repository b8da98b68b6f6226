// Stands in for media3's AudioRendererEventListener under the invented name
// AudioEventListener.
package androidx.media3.exoplayer.audio

interface AudioEventListener {
    fun onDecoderReleased(decoderName: String?)
    fun onAudioTrackReleased(event: AudioSinkEvent?)
}
