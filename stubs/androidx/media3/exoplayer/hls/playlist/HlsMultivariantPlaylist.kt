// Stands in for media3's HlsMultivariantPlaylist.Variant under the invented name StreamVariant.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri

class StreamVariant(@JvmField val url: Uri?)
