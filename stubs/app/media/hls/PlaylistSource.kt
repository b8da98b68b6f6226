// Stands in for media3's HlsMediaSource under the invented name app.media.hls.PlaylistSource: its playlist
// tracker, with an entry per playlist URL.
package app.media.hls

import android.net.Uri
import app.media.playlist.PlaylistEntry

class PlaylistSource(@JvmField val tracker: Tracker) {
    class Tracker {
        @JvmField val playlistEntries = HashMap<Uri?, PlaylistEntry>()
    }
}
