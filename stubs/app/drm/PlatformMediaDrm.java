// Stand-in for media3's FrameworkMediaDrm (an AAR): the platform's MediaDrm for a scheme.
package app.drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

public final class PlatformMediaDrm implements MediaDrmSession {
    public final MediaDrm frameworkDrm;

    private PlatformMediaDrm(MediaDrm frameworkDrm) {
        this.frameworkDrm = frameworkDrm;
    }

    public static PlatformMediaDrm create(UUID uuid) throws UnsupportedDrmException {
        try {
            return new PlatformMediaDrm(new MediaDrm(uuid));
        } catch (UnsupportedSchemeException | RuntimeException e) {
            throw new UnsupportedDrmException(e);
        }
    }

    @Override
    public void release() {
        // Closes at once; media3 reference-counts and closes only on last release.
        frameworkDrm.close();
    }
}
