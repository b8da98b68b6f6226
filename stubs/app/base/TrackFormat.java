// Stands in for media3's Format (an AAR) under the name the code uses.
package app.base;

public class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
