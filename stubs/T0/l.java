// Stand-in for media3's DrmSessionEventListener (obfuscated): DRM session events of a media period.
package T0;

import app.sdk.init.G_2;

public interface l {
    /** onDrmSessionAcquired. */
    void o(int windowIndex, G_2 periodId, int state);

    /** onDrmKeysLoaded. */
    void h(int windowIndex, G_2 periodId);

    /** onDrmSessionManagerError. */
    void i(int windowIndex, G_2 periodId, Exception error);

    /** onDrmKeysRestored. */
    void d(int windowIndex, G_2 periodId);

    /** onDrmKeysRemoved. */
    void R(int windowIndex, G_2 periodId);

    /** onDrmSessionReleased. */
    void V(int windowIndex, G_2 periodId);
}
