// Stand-in for media3's NoOpCacheEvictor (an AAR): a cache evictor that never evicts.
package androidx.media3.datasource.cache;

public final class NoOpCacheEvictor {
}
