// Stand-in for media3's UnsupportedDrmException (an AAR): the device has no media DRM for a scheme.
package app.drm;

public final class UnsupportedDrmException extends Exception {
    public UnsupportedDrmException(Throwable cause) {
        super(cause);
    }
}
