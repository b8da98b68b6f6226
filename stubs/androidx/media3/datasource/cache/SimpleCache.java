// Stand-in for media3's SimpleCache (an AAR): a media cache kept in one folder, with its evictor and
// index database. Content is kept under a key, one file per key holding the bytes from the start; a
// write in progress, or one stopped early, stays a partial entry until the whole content is committed.
package androidx.media3.datasource.cache;

import androidx.media3.database.StandaloneDatabaseProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SimpleCache {
    public final File dir;
    public final NoOpCacheEvictor evictor;
    public final StandaloneDatabaseProvider databaseProvider;

    public SimpleCache(File dir, NoOpCacheEvictor evictor, StandaloneDatabaseProvider databaseProvider) {
        this.dir = dir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        dir.mkdirs();
    }

    private File file(String key, String suffix) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%040x", new BigInteger(1, digest)) + suffix);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the whole content of the key is cached. */
    public boolean isCached(String key) {
        return file(key, ".v").isFile();
    }

    /** The bytes cached for the key from its start, whole or partial. */
    public long getCachedBytes(String key) {
        File whole = file(key, ".v");
        return whole.isFile() ? whole.length() : file(key, ".part").length();
    }

    /** The whole cached content of the key. */
    public InputStream read(String key) throws FileNotFoundException {
        return new FileInputStream(file(key, ".v"));
    }

    /** Starts the key's content over as a partial entry. */
    public OutputStream startWrite(String key) throws FileNotFoundException {
        dir.mkdirs();
        return new FileOutputStream(file(key, ".part"));
    }

    /** Deletes what is cached of the key, whole or partial. */
    public void removeResource(String key) {
        file(key, ".v").delete();
        file(key, ".part").delete();
    }

    /** Marks the partial entry of the key as its whole content. */
    public void commit(String key) {
        file(key, ".part").renameTo(file(key, ".v"));
    }
}
