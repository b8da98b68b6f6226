package storage;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

/**
 * The app's media cache: one disk cache for the process, kept under the app's storage folder. Its
 * class is the lock callers hold while they wire the cache.
 */
public final class CacheFactory {
    private static StandaloneDatabaseProvider database;
    private static SimpleCache cache;

    private CacheFactory() {
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static File getBaseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static synchronized StandaloneDatabaseProvider getDatabase(Context context) {
        if (database == null) {
            database = new StandaloneDatabaseProvider(context);
        }
        return database;
    }

    public static synchronized SimpleCache getCache(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(getBaseDir(context), "exoplayer"), new NoOpCacheEvictor(),
                    getDatabase(context));
        }
        return cache;
    }

    /** The upstream factory that fetches media over HTTP. */
    public static DataSource.Factory createDataSourceFactory() {
        return new DefaultHttpDataSource.Factory();
    }

    /** A data-source factory that reads through the app's cache, writes to it and fetches the rest over HTTP. */
    public static CacheDataSource.Factory createCacheSourceFactory(Context context) {
        SimpleCache cache = getCache(context);
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.cache = cache;
        CacheDataSink.Factory sinkFactory = new CacheDataSink.Factory();
        sinkFactory.cache = cache;
        factory.sinkFactory = sinkFactory;
        factory.upstreamFactory = createDataSourceFactory();
        return factory;
    }
}
