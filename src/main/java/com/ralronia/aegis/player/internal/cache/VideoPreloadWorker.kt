package com.ralronia.aegis.player.internal.cache

import android.content.Context
import app.cache.CacheSourceFactory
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
                mCacheDataSource = CacheFactory.createCacheSourceFactory(applicationContext)
            }
        }
    }

    companion object {
        @JvmField
        var mCacheDataSource: CacheSourceFactory? = null
    }
}
