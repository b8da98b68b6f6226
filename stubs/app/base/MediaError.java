// Stands in for media3's MediaItem (androidx.media3.common.MediaItem) under the project's readable name
// (the code calls the media item MediaError); E0.M_2 is the obfuscated form and extends it.
package app.base;

public class MediaError {
    public final String mediaId;

    public MediaError(String mediaId) {
        this.mediaId = mediaId;
    }
}
