// Stands in for media3's MediaDrmCallback (an AAR): what executes a player's key requests. Only the key
// request is called; media3's MediaDrmCallbackException is an IOException.
package androidx.media3.exoplayer.drm;

import app.drm.MediaDrmSession;

import java.io.IOException;
import java.util.UUID;

public interface MediaDrmCallback {
    byte[] executeKeyRequest(UUID uuid, MediaDrmSession.KeyRequest request) throws IOException;
}
