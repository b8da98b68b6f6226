/*
 * Supplies the values behind the lazy fields in AppComponents, choosing what to build from kind.
 */
package app.singleton

import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import events.PlayerListener
import kotlin.jvm.internal.Lambda
import storage.CacheFactory

class LazyProvider(
    val owner: AppComponents,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    // Kind 0 builds a cache-backed data source; any other kind yields the cache itself.
    override fun invoke(): Any = when (kind) {
        0 -> {
            val context = owner.appContext
            // The lock on the CacheFactory class covers both fetching the cache and wiring the
            // factory. The block's last expression, the factory, becomes the result.
            synchronized(CacheFactory::class.java) {
                val cache = CacheFactory.getCache(context.applicationContext)
                val dataSource = CacheDataSource.Factory()
                // Source and sink share one cache, so data read through the source can be written
                // back into the same store.
                dataSource.cache = cache
                val sinkFactory = CacheDataSink.Factory()
                sinkFactory.cache = cache
                dataSource.sinkFactory = sinkFactory
                dataSource.readOnly = false
                dataSource.upstreamFactory = PlayerListener()
                dataSource.flags = 2
                dataSource
            }
        }
        else -> CacheFactory.getCache(owner.appContext)
    }
}
