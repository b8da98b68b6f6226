// Stands in for media3's DataSource and DataSource.Factory (androidx.media3.datasource, served only as an
// AAR), cut down to what the stand-in cache and downloaders use: open a URI from its start, read, close.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    /** Opens the URI and returns its length in bytes, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    /** Reads up to length bytes; returns -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
