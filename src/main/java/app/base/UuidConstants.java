/*
 * A constants holder for one DRM scheme UUID; the private constructor blocks instantiation.
 */
package app.base;

import java.util.UUID;

public final class UuidConstants {
    /** Widevine's DRM scheme. */
    public static final UUID DRM_SCHEME_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private UuidConstants() {}
}
