// Stands in for media3's HlsMediaSource: its playlist tracker.
package androidx.media3.exoplayer.hls

import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker

class HlsMediaSource(@JvmField val playlistTracker: DefaultHlsPlaylistTracker)
