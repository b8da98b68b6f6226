package app.player;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import storage.CacheFactory;

/**
 * The downloaded copy of one media, which the offline download keeps under <app storage>/offline/<mediaId>/:
 * the player config it was downloaded with (meta.json) and its manifest (manifest.mpd).
 */
public final class OfflineMedia {
    public final File dir;

    public OfflineMedia(Context context, String mediaId) {
        this.dir = new File(new File(CacheFactory.getBaseDir(context), "offline"), String.valueOf(mediaId));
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
