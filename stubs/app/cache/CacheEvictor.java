// Stand-in for media3's NoOpCacheEvictor (an AAR): a cache evictor that never evicts.
package app.cache;

public final class CacheEvictor {
}
