// Stands in for media3's NoOpCacheEvictor (served only as an AAR): the cache keeps every entry.
package app.cache;

public final class CacheEvictor {
    public CacheEvictor() {}
}
