// Stand-in for media3's SimpleCache (an AAR): a media cache kept in one folder, with its evictor and
// index database.
package app.cache;

import app.database.DatabaseProvider;

import java.io.File;

public final class DiskCache {
    public final File dir;
    public final CacheEvictor evictor;
    public final DatabaseProvider databaseProvider;

    public DiskCache(File dir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.dir = dir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        dir.mkdirs();
    }
}
