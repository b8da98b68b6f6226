package app.youtube.bridge;

import android.content.Context;

import app.messages.ErrorMessages;
import app.model.ErrorEvent;
import app.request.ManifestRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds the values one component works with. For IntegrityTokenHelper: primary is the Context,
 * secondary the request hash (or a JWT whose payload part becomes the hash) and auxiliary the cloud
 * project number as a string. For a manifest load, primary and secondary are the caller's tag and kind.
 */
public final class ComponentHolder {
    public final Object primary;
    public final Object secondary;
    public final Object auxiliary;
    public ComponentHolder(Object primary, Object secondary, Object auxiliary) {
        this.primary = primary;
        this.secondary = secondary;
        this.auxiliary = auxiliary;
    }

    public ComponentHolder(char tag, int kind) {
        this(tag, kind, null);
    }

    /**
     * Reads the DASH manifest at url (http, https or file) on a new thread; the request's listener is
     * told the manifest, or error 5124 when it cannot be read.
     */
    public void load(Context context, String url, ManifestRequest holder) {
        new Thread(() -> {
            try (InputStream in = new URL(url.contains("://") ? url : "file://" + url).openStream()) {
                holder.deliver(new ResultEntry(url, new String(in.readAllBytes(), "UTF-8")), null);
            } catch (IOException e) {
                holder.deliver(new ErrorEvent(5124, ErrorMessages.forCode(5124), -1));
            }
        }).start();
    }
}
