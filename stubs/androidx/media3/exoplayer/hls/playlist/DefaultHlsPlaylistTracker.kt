// Stands in for media3's DefaultHlsPlaylistTracker: a MediaPlaylistBundle per playlist URL. A playlist is
// marked stale by invalidate and loaded again by loadNow.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri

class DefaultHlsPlaylistTracker {
    @JvmField val playlistBundles = HashMap<Uri?, MediaPlaylistBundle>()

    class MediaPlaylistBundle {
        @JvmField var loadPending = false
        @JvmField var stale = false
        @JvmField var lastLoadUri: Uri? = null

        fun invalidate(forceRefresh: Boolean) {
            stale = stale || forceRefresh
        }

        fun loadNow(uri: Uri?) {
            lastLoadUri = uri
            stale = false
        }
    }
}
