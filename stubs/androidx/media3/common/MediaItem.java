// Stands in for media3's MediaItem (androidx.media3.common.MediaItem): its id, and its Bundle form.
package androidx.media3.common;

import android.os.Bundle;

public class MediaItem {
    public final String mediaId;

    /** MediaItem.fromUri: an item that plays the URI. */
    public static MediaItem fromUri(String uri) {
        E0.M_2.Builder builder = new E0.M_2.Builder();
        builder.b = android.net.Uri.parse(uri);
        return builder.a();
    }

    public MediaItem(String mediaId) {
        this.mediaId = mediaId;
    }

    /** The item as a Bundle; the local configuration is left out when asked, as media3 does across processes. */
    public Bundle toBundle(boolean excludeLocalConfiguration) {
        Bundle bundle = new Bundle();
        bundle.putString("0", mediaId);
        return bundle;
    }
}
