// Stand-in for media3's FileDataSource.Factory (an AAR) under the name app.datasource.FileSourceFactory:
// data sources that read local files.
package app.datasource;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private FileInputStream in;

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
        };
    }
}
