// Stands in for media3's MediaItem.DrmConfiguration under its obfuscated name: a = the DRM scheme, c = the
// license server URI, d = the headers of license requests.
package E0;

import android.net.Uri;

import java.util.Map;
import java.util.UUID;

public final class E_2 {
    public final UUID a;
    public final Uri c;
    public final Map<String, String> d;

    public E_2(D_2 builder) {
        this.a = builder.d;
        this.c = builder.e;
        this.d = builder.f;
    }
}
