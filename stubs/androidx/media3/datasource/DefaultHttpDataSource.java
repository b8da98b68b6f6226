// Stands in for media3's DefaultHttpDataSource (served only as an AAR): a plain HTTP GET through
// HttpURLConnection; a status outside 2xx fails the open.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource implements DataSource {
    private HttpURLConnection connection;
    private InputStream stream;

    @Override
    public long open(Uri uri) throws IOException {
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            close();
            // media3 throws InvalidResponseCodeException here, an IOException subclass carrying
            // the status and headers; this stub throws a plain IOException with only the message.
            throw new IOException("Response code: " + code + " for " + uri);
        }
        stream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }

    public static class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new DefaultHttpDataSource();
        }
    }
}
