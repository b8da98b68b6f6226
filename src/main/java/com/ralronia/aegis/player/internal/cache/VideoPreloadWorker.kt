package com.ralronia.aegis.player.internal.cache

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.media3.datasource.cache.CacheDataSource
import app.preload.VideoPreloadJob
import storage.CacheFactory
import java.io.IOException

/**
 * The preload worker: its input data names the preload job's parameters, and the job downloads through
 * the cache data source factory built on the SDK's cache when the first worker is made.
 */
class VideoPreloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    val tag = "VideoPreloadWorker"

    init {
        synchronized(CacheFactory::class.java) {
            if (mCacheDataSource == null) {
                mCacheDataSource = CacheFactory.createCacheSourceFactory(applicationContext)
            }
        }
    }

    override fun doWork(): Result {
        val data = inputData
        return try {
            VideoPreloadJob(
                data.getString("uri")?.let(Uri::parse), data.getString("mimeType")!!, data.getStringArray("subtitleUris"),
                this, data.getStringArray("subtitleLanguages"), data.getStringArray("subtitleLabels"),
                data.getString("posterUrl"), data.getString("albumTitle"), data.getString("artistName"),
                data.getString("thumbnailPath"), data.getString("cacheKey"), data.getLong("maxBytes", Long.MAX_VALUE),
            ).run()
            Result.a()
        } catch (e: IOException) {
            N2.l()
        }
    }

    companion object {
        @JvmField
        var mCacheDataSource: CacheDataSource.Factory? = null
    }
}
