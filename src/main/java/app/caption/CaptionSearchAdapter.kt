package app.caption

import android.content.Context
import android.net.Uri
import app.player.OfflineMedia

/** Finds the stored copy of a media's manifest. */
object CaptionSearchAdapter {
    /** The manifest of the media's downloaded copy (OfflineMedia), when the media was downloaded; else null. */
    @JvmStatic
    fun resolveUri(context: Context, mediaId: String?, key: String?, token: String?): Uri? {
        val offline = OfflineMedia(context, mediaId)
        return if (mediaId != null && offline.isDownloaded) Uri.fromFile(offline.manifest) else null
    }
}
