// Stand-in for media3's CacheDataSink (an AAR), of which only its Factory is used: it writes fetched data into
// its cache.
package androidx.media3.datasource.cache;

public final class CacheDataSink {
    public static final class Factory {
        public SimpleCache cache;
    }
}
