// Stands in for media3's MediaCodecAudioRenderer under the invented name app.media.audio.AudioRendererHost:
// the relay that carries its events to the listener's thread.
package app.media.audio

import app.work.model.EventRelay

class AudioRendererHost(@JvmField val eventRelay: EventRelay)
