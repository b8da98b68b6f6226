// Stands in for media3's MediaItem.DrmConfiguration.Builder under its obfuscated name: d = the DRM scheme,
// e = the license server URI, f = the headers of license requests.
package E0;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class D_2 {
    public UUID d;
    public Uri e;
    public Map<String, String> f = new HashMap<>();

    public D_2() {
    }

    public D_2(UUID scheme) {
        this.d = scheme;
    }
}
