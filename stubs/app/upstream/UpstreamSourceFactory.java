// Stand-in for media3's DefaultDataSource.Factory (an AAR) under the name app.upstream.UpstreamSourceFactory:
// file and content URIs are read locally, others through the base (HTTP) factory.
package app.upstream;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;

import app.datasource.BaseSourceFactory;
import app.datasource.FileSourceFactory;

import java.io.IOException;

public final class UpstreamSourceFactory implements DataSource.Factory {
    private final BaseSourceFactory baseFactory;

    public UpstreamSourceFactory(Context context, BaseSourceFactory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource delegate;

            @Override
            public long open(Uri uri) throws IOException {
                String scheme = uri.getScheme();
                delegate = scheme == null || "file".equals(scheme)
                        ? new FileSourceFactory().createDataSource() : baseFactory.createDataSource();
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
        };
    }
}
