// Stands in for media3's AudioRendererEventListener under the invented name
// app.media.audio.AudioEventListener.
package app.media.audio

interface AudioEventListener {
    fun onDecoderReleased(decoderName: String?)
    fun onAudioTrackReleased(event: AudioSinkEvent?)
}
