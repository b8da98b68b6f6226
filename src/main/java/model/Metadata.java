package model;

/** The media metadata the Cast receiver holds for the loaded media. */
public class Metadata {
    public final String streamProtocol;
    public final String manifestUrl;
    public final String licenseUrl;
    public final long durationMs;

    public Metadata(String streamProtocol, String manifestUrl, String licenseUrl, long durationMs) {
        this.streamProtocol = streamProtocol;
        this.manifestUrl = manifestUrl;
        this.licenseUrl = licenseUrl;
        this.durationMs = durationMs;
    }
}
