package app.preview

import app.cache.CacheSourceFactory

/** The scrub preview's disk-cached source factory, built once and shared by every overlay. */
object PreviewCacheHolder {
    @JvmField var cacheFactory: CacheSourceFactory? = null
}
