// Stands in for media3's MediaCodecAudioRenderer under the invented name AudioRendererHost:
// the relay that carries its events to the listener's thread.
package androidx.media3.exoplayer.audio

import app.work.model.EventRelay

class AudioRendererHost(@JvmField val eventRelay: EventRelay)
