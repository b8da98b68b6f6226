// Stand-ins for media3's DownloadManager and a download request under invented names. The manager keeps its
// cache and listeners (start is read by nothing, so it does nothing); the request's data carries the
// download's settings as JSON.
package offline

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class CacheSession(
    @JvmField val context: Context, @JvmField val databaseProvider: Any?, @JvmField val cache: androidx.media3.datasource.cache.SimpleCache,
    @JvmField val dataSourceFactory: Any?, @JvmField val executor: Executor,
) {
    @JvmField val listeners = CopyOnWriteArrayList<Any?>()

    fun start(id: String?) {
    }
}

interface CacheRequestData {
    val request: Request

    interface Request {
        val data: ByteArray
    }
}
