// Stand-in for media3's ExoMediaDrm (an AAR): a DRM scheme's media DRM, and its KeyRequest.
package app.drm;

public interface MediaDrmSession {
    void release();

    /** A key request: its opaque data and the licence server URL it names. */
    final class KeyRequest {
        private final byte[] data;
        private final String licenseServerUrl;

        public KeyRequest(byte[] data, String licenseServerUrl) {
            this.data = data;
            this.licenseServerUrl = licenseServerUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getLicenseServerUrl() {
            return licenseServerUrl;
        }
    }
}
