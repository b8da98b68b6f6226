package thumbnail

import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a thumbnail's picture from its uri, or else from the url in its key, and shows it while the view
 * still asks for that picture. A coroutine body; width and height are the view's size when it started.
 */
class ThumbnailLoadTask(
    private val view: ThumbnailView,
    private val key: String?,
    private val uri: Uri?,
    width: Int,
    height: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = try {
            val input = if (uri != null) view.context.contentResolver.openInputStream(uri) else key?.let { URL(it).openStream() }
            input?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
        if (bitmap != null) {
            view.post { if (view.key == key && view.uri == uri) view.setImageBitmap(bitmap) }
        }
    }
}
