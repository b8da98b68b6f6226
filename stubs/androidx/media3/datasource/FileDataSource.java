// Stand-in for media3's FileDataSource and its Factory (an AAR): a data source that reads a local file.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileDataSource implements DataSource {
    private FileInputStream in;

    /**
     * media3 wraps a missing file in FileDataSourceException; here FileNotFoundException comes
     * straight through.
     */
    @Override
    public long open(Uri uri) throws IOException {
        in = new FileInputStream(uri.getPath());
        return in.getChannel().size();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new FileDataSource();
        }
    }
}
