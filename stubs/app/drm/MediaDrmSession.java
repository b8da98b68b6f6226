// Stand-in for media3's ExoMediaDrm (an AAR): a DRM scheme's media DRM.
package app.drm;

public interface MediaDrmSession {
    void release();
}
