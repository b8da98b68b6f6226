// Stand-in for media3's DummyExoMediaDrm (an AAR): the media DRM used when the scheme is unsupported.
package app.stub;

import app.drm.MediaDrmSession;

public final class FallbackMediaDrm implements MediaDrmSession {
    public final int kind;

    public FallbackMediaDrm(int kind) {
        this.kind = kind;
    }

    /** Holds nothing, so there is nothing to release. */
    @Override
    public void release() {
    }
}
