// Stand-in for media3's ExoMediaDrm.Provider (an AAR): opens the media DRM of a scheme.
package app.drm;

import java.util.UUID;

public interface MediaDrmProvider {
    MediaDrmSession createDrmSession(UUID uuid);
}
