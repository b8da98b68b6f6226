// Stand-in for media3's CacheDataSink.Factory (an AAR): writes fetched data into its cache.
package app.common;

import app.cache.DiskCache;

public final class CacheSinkFactory {
    public DiskCache cache;
}
