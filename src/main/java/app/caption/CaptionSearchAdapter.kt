package app.caption

import android.content.Context
import android.net.Uri
import java.io.File

/** Finds the stored copy of a media's manifest. */
object CaptionSearchAdapter {
    /** The file <mediaId>.mpd in the app's files, when the media was stored; else null. */
    @JvmStatic
    fun resolveUri(context: Context, mediaId: String?, key: String?, token: String?): Uri? {
        val file = File(context.filesDir, "$mediaId.mpd")
        return if (mediaId != null && file.isFile) Uri.fromFile(file) else null
    }
}
