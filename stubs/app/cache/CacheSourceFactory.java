// Stand-in for media3's CacheDataSource.Factory (an AAR): a data-source factory that reads through a
// cache, writes what it fetches through the sink factory, and fetches misses from the upstream factory.
package app.cache;

import app.common.CacheSinkFactory;

public final class CacheSourceFactory {
    public DiskCache cache;
    public CacheSinkFactory sinkFactory;
    public boolean readOnly;
    public Object upstreamFactory;
    public int flags;
}
