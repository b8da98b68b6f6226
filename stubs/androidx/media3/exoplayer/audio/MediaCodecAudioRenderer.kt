// Stands in for media3's MediaCodecAudioRenderer: its event dispatcher, which carries its events to the
// listener's thread.
package androidx.media3.exoplayer.audio

import app.work.model.EventRelay

class MediaCodecAudioRenderer(@JvmField val eventDispatcher: EventRelay)
