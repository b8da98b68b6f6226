// Stands in for media3's HlsMediaSource under the invented name PlaylistSource: its playlist
// tracker, with an entry per playlist URL.
package androidx.media3.exoplayer.hls

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.PlaylistEntry

class PlaylistSource(@JvmField val tracker: Tracker) {
    class Tracker {
        @JvmField val playlistEntries = HashMap<Uri?, PlaylistEntry>()
    }
}
