// Stand-in for media3's DefaultDataSource and its Factory (an AAR): URIs with no scheme or the file scheme
// are read from files, others through the base (HTTP) factory.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {
    private final DataSource.Factory baseFactory;
    private DataSource delegate;

    DefaultDataSource(DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public long open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // Unlike media3, which sends asset, content, data and raw-resource URIs to its own
        // built-in sources, this stub sends every scheme other than file to the base factory.
        delegate = scheme == null || "file".equals(scheme)
                ? new FileDataSource.Factory().createDataSource() : baseFactory.createDataSource();
        return delegate.open(uri);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return delegate.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (delegate != null) {
            delegate.close();
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory baseFactory;

        public Factory(Context context, DataSource.Factory baseFactory) {
            this.baseFactory = baseFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultDataSource(baseFactory);
        }
    }
}
