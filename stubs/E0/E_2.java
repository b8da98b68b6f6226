// Stands in for media3's MediaItem.DrmConfiguration (obfuscated E0.E_2), built from its builder D_2.
package E0;

import android.net.Uri;

import java.util.UUID;

public final class E_2 {
    public final UUID a;
    public final Uri b;

    public E_2(D_2 builder) {
        a = builder.d;
        b = builder.e;
    }
}
