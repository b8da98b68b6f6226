// Stand-in for media3's DefaultHttpDataSource.Factory (an AAR) under the name
// app.datasource.BaseSourceFactory (kind 0): HTTP data sources.
package app.datasource;

import androidx.media3.datasource.DefaultHttpDataSource;

public final class BaseSourceFactory extends DefaultHttpDataSource.Factory {
    public final int kind;

    public BaseSourceFactory(int kind) {
        this.kind = kind;
    }
}
