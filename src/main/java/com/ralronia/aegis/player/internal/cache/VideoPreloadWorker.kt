package com.ralronia.aegis.player.internal.cache

import android.content.Context
import app.cache.CacheSourceFactory
import app.common.CacheSinkFactory
import storage.CacheFactory

/**
 * The preload worker as the preload job uses it: its context, its log tag, and the cache data source
 * factory that every preload downloads through, built on the SDK's cache when the first worker is made.
 */
class VideoPreloadWorker(context: Context) {
    val applicationContext: Context = context.applicationContext
    val tag = "VideoPreloadWorker"

    init {
        synchronized(CacheFactory::class.java) {
            if (mCacheDataSource == null) {
                val cache = CacheFactory.getCache(applicationContext)
                mCacheDataSource = CacheSourceFactory().also {
                    it.cache = cache
                    it.sinkFactory = CacheSinkFactory().apply { this.cache = cache }
                    it.upstreamFactory = CacheFactory.createDataSourceFactory()
                }
            }
        }
    }

    companion object {
        @JvmField
        var mCacheDataSource: CacheSourceFactory? = null
    }
}
