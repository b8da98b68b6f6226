// Stands in for media3's HlsMultivariantPlaylist.Variant under the invented name app.media.hls.StreamVariant.
package app.media.hls

import android.net.Uri

class StreamVariant(@JvmField val url: Uri?)
