// Stands in for a media3 audio event lambda under the invented name app.media.audio.AudioEventTask: kind 1
// tells the relay's listener that an audio track was released.
package app.media.audio

import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import app.work.model.EventRelay

class AudioEventTask(@JvmField val relay: EventRelay, @JvmField val event: AudioSink.AudioTrackConfig?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            (relay.listener as AudioRendererEventListener).onAudioTrackReleased(event)
        }
    }
}
