package storage

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import app.cache.CacheEvictor
import app.cache.DiskCache
import app.database.DatabaseProvider
import java.io.File

/**
 * The SDK's one media cache: the "exoplayer" folder under the base directory, with media3's database.
 * Callers also lock on this class while they wire the cache.
 */
object CacheFactory {
    private var database: DatabaseProvider? = null
    private var cache: DiskCache? = null

    /** App-specific external storage when mounted, else the internal files directory. */
    @JvmStatic
    fun getBaseDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

    @JvmStatic
    @Synchronized
    fun getDatabase(context: Context): DatabaseProvider =
        database ?: DatabaseProvider(context).also { database = it }

    @JvmStatic
    @Synchronized
    fun getCache(context: Context): DiskCache =
        cache ?: DiskCache(File(getBaseDir(context), "exoplayer"), CacheEvictor(), getDatabase(context))
            .also { cache = it }

    /** The upstream factory that reads media over HTTP. */
    @JvmStatic
    fun createDataSourceFactory(): DataSource.Factory = DefaultHttpDataSource.Factory()
}
