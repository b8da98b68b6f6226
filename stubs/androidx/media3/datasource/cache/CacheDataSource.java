// Stand-in for media3's CacheDataSource and its Factory (an AAR): a data source that reads through a cache,
// writes what it fetches through the sink factory, and fetches misses from the upstream factory. It reads
// a URI from the cache when the whole content is there; otherwise it reads it from upstream and, unless
// the cache is read-only or there is no sink factory, writes it into the sink factory's cache. The
// factory holds the cache-read factory as set: the stand-in reads the cache's files itself.
package androidx.media3.datasource.cache;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSource implements DataSource {
    public static final class Factory implements DataSource.Factory {
        public SimpleCache cache;
        public CacheDataSink.Factory sinkFactory;
        public boolean readOnly;
        public Object readSourceFactory;
        public DataSource.Factory upstreamFactory;
        public int flags;

        @Override
        public DataSource createDataSource() {
            return new CacheDataSource(cache, readOnly || sinkFactory == null ? null : sinkFactory.cache, upstreamFactory);
        }
    }

    private final SimpleCache cache;
    private final SimpleCache writeCache;
    private final DataSource.Factory upstreamFactory;
    private String key;
    private InputStream cached;
    private DataSource upstream;
    private OutputStream sink;

    CacheDataSource(SimpleCache cache, SimpleCache writeCache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.writeCache = writeCache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public long open(Uri uri) throws IOException {
        key = uri.toString();
        if (cache != null && cache.isCached(key)) {
            cached = cache.read(key);
            return cache.getCachedBytes(key);
        }
        upstream = upstreamFactory.createDataSource();
        long length = upstream.open(uri);
        if (writeCache != null) {
            sink = writeCache.startWrite(key);
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (cached != null) {
            return cached.read(buffer, offset, length);
        }
        int read = upstream.read(buffer, offset, length);
        if (sink != null) {
            if (read > 0) {
                sink.write(buffer, offset, read);
            } else if (read == -1) {
                sink.close();
                sink = null;
                writeCache.commit(key);
            }
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (sink != null) {
                sink.close();
                sink = null;
            }
            if (cached != null) {
                cached.close();
                cached = null;
            }
        } finally {
            if (upstream != null) {
                upstream.close();
                upstream = null;
            }
        }
    }
}
