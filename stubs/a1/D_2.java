// Stands in for media3's Downloader (obfuscated a1.D_2): a() is download(ProgressListener), run on the
// downloader's executor while the caller waits; cancel() stops it, and a() then throws
// CancellationException. Bytes are read through a cache data source, which writes them into its cache;
// remove() deletes them.
package a1;

import E0.M_2;
import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.CacheDataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public abstract class D_2 {
    public interface ProgressListener {
        /** contentLength and percentDownloaded are -1 when unknown. */
        void onProgress(long contentLength, long bytesDownloaded, float percentDownloaded);
    }

    /** Told of each chunk read, with the content length the source reported. */
    protected interface ChunkListener {
        void onChunk(long contentLength, int bytes);
    }

    protected final M_2 mediaItem;
    protected final CacheDataSource.Factory factory;
    private final Executor executor;
    private volatile boolean cancelled;

    protected D_2(M_2 mediaItem, CacheDataSource.Factory factory, Executor executor) {
        this.mediaItem = mediaItem;
        this.factory = factory;
        this.executor = executor;
    }

    /** The download itself, run on the executor. */
    protected abstract void download(ProgressListener listener) throws IOException;

    /** Deletes from the cache what the download cached. */
    public abstract void remove() throws IOException;

    public final void a(ProgressListener listener) throws IOException, InterruptedException {
        FutureTask<Void> task = new FutureTask<>(() -> {
            download(listener);
            return null;
        });
        executor.execute(task);
        try {
            task.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IOException(cause);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Reads the URI to its end through a source of the factory; copy, when given, gets the bytes too. */
    protected final void read(DataSource.Factory factory, Uri uri, OutputStream copy, ChunkListener chunks)
            throws IOException {
        DataSource source = factory.createDataSource();
        try {
            long length = source.open(uri);
            byte[] buffer = new byte[8192];
            int read;
            while (!cancelled && (read = source.read(buffer, 0, buffer.length)) != -1) {
                if (copy != null) {
                    copy.write(buffer, 0, read);
                }
                chunks.onChunk(length, read);
            }
        } finally {
            source.close();
        }
        if (cancelled) {
            throw new CancellationException();
        }
    }
}
