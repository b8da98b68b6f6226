// Stands in for media3's ProgressiveDownloader (obfuscated V0.a_2): reads the media item's URI from its
// start through the cache data source factory, so that its bytes land in the cache, and reports the
// bytes read.
package V0;

import E0.M_2;
import a1.D_2;
import androidx.media3.datasource.cache.CacheDataSource;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class a_2 extends D_2 {
    private long bytesDownloaded;

    public a_2(M_2 mediaItem, CacheDataSource.Factory factory, Executor executor) {
        super(mediaItem, factory, executor);
    }

    @Override
    protected void download(ProgressListener listener) throws IOException {
        read(factory, mediaItem.b.a, null, (length, bytes) -> {
            bytesDownloaded += bytes;
            if (listener != null) {
                listener.onProgress(length, bytesDownloaded, length > 0 ? bytesDownloaded * 100f / length : -1f);
            }
        });
    }

    @Override
    public void remove() {
        factory.cache.removeResource(mediaItem.b.a.toString());
    }
}
