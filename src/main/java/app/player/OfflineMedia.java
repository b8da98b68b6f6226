package app.player;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import storage.CacheFactory;

/**
 * The downloaded copy of one media, which the offline download keeps under <app storage>/offline/<mediaId>/:
 * the player config it was downloaded with (meta.json) and its manifest (manifest.mpd).
 */
public final class OfflineMedia {
    public final File dir;

    public OfflineMedia(Context context, String mediaId) {
        this.dir = new File(root(context), String.valueOf(mediaId));
    }

    /** The folder of every downloaded copy. */
    public static File root(Context context) {
        return new File(CacheFactory.getBaseDir(context), "offline");
    }

    /** Keeps the downloaded manifest and the player config it plays with. */
    public void save(InputStream manifest, String metadata) throws IOException {
        dir.mkdirs();
        Files.copy(manifest, getManifest().toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(dir, "meta.json").toPath(), metadata.getBytes(StandardCharsets.UTF_8));
    }

    public File getManifest() {
        return new File(dir, "manifest.mpd");
    }

    public boolean isDownloaded() {
        return getManifest().isFile() && new File(dir, "meta.json").isFile();
    }

    /** The stored player config, or null when the media is not downloaded. */
    public String readMetadata() throws IOException {
        if (!isDownloaded()) {
            return null;
        }
        return new String(Files.readAllBytes(new File(dir, "meta.json").toPath()), StandardCharsets.UTF_8);
    }
}
