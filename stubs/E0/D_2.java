// Stands in for media3's MediaItem.DrmConfiguration.Builder (obfuscated E0.D_2): the DRM scheme and the
// licence server URI.
package E0;

import android.net.Uri;

import java.util.UUID;

public final class D_2 {
    public UUID d;
    public Uri e;

    public D_2() {}
}
