package app.preview

import androidx.media3.datasource.cache.CacheDataSource

/** The scrub preview's disk-cached source factory, built once and shared by every overlay. */
object PreviewCacheHolder {
    @JvmField var cacheFactory: CacheDataSource.Factory? = null
}
