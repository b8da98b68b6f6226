// Stand-ins for media3's DownloadManager and a download request under invented names. The manager keeps its
// cache, listeners and the downloads started; the request's data carries the download's settings as JSON.
package offline

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class CacheSession(
    @JvmField val context: Context, @JvmField val databaseProvider: Any?, @JvmField val cache: app.cache.DiskCache,
    @JvmField val dataSourceFactory: Any?, @JvmField val executor: Executor,
) {
    @JvmField val listeners = CopyOnWriteArrayList<Any?>()
    @JvmField val started = CopyOnWriteArrayList<String?>()

    fun start(id: String?) {
        started.add(id)
    }
}

interface CacheRequestData {
    val request: Request

    interface Request {
        val data: ByteArray
    }
}
