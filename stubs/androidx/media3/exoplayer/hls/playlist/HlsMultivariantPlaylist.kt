// Stands in for media3's HlsMultivariantPlaylist, of which only its Variant is used.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri

class HlsMultivariantPlaylist {
    class Variant(@JvmField val url: Uri?)
}
