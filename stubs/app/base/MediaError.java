// Stands in for media3's MediaItem under the project's name app.base.MediaError: its id, and its Bundle form.
package app.base;

import android.os.Bundle;

public class MediaError {
    public final String mediaId;

    /** MediaItem.fromUri: an item that plays the URI. */
    public static MediaError fromUri(String uri) {
        E0.M_2.Builder builder = new E0.M_2.Builder();
        builder.b = android.net.Uri.parse(uri);
        return builder.a();
    }

    public MediaError(String mediaId) {
        this.mediaId = mediaId;
    }

    /** The item as a Bundle; the local configuration is left out when asked, as media3 does across processes. */
    public Bundle toBundle(boolean excludeLocalConfiguration) {
        Bundle bundle = new Bundle();
        bundle.putString("0", mediaId);
        return bundle;
    }
}
