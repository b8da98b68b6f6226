package storage;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import app.cache.CacheEvictor;
import app.cache.CacheSourceFactory;
import app.cache.DiskCache;
import app.common.CacheSinkFactory;
import app.database.DatabaseProvider;

import java.io.File;

/**
 * The app's media cache: one disk cache for the process, kept under the app's storage folder. Its
 * class is the lock callers hold while they wire the cache.
 */
public final class CacheFactory {
    private static DatabaseProvider database;
    private static DiskCache cache;

    private CacheFactory() {
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static File getBaseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static synchronized DatabaseProvider getDatabase(Context context) {
        if (database == null) {
            database = new DatabaseProvider(context);
        }
        return database;
    }

    public static synchronized DiskCache getCache(Context context) {
        if (cache == null) {
            cache = new DiskCache(new File(getBaseDir(context), "exoplayer"), new CacheEvictor(),
                    getDatabase(context));
        }
        return cache;
    }

    /** The upstream factory that fetches media over HTTP. */
    public static DataSource.Factory createDataSourceFactory() {
        return new DefaultHttpDataSource.Factory();
    }

    /** A data-source factory that reads through the app's cache, writes to it and fetches the rest over HTTP. */
    public static CacheSourceFactory createCacheSourceFactory(Context context) {
        DiskCache cache = getCache(context);
        CacheSourceFactory factory = new CacheSourceFactory();
        factory.cache = cache;
        CacheSinkFactory sinkFactory = new CacheSinkFactory();
        sinkFactory.cache = cache;
        factory.sinkFactory = sinkFactory;
        factory.upstreamFactory = createDataSourceFactory();
        return factory;
    }
}
