// Stands in for media3's MediaItem.SubtitleConfiguration (obfuscated E0.L_2), built from its builder K_2.
package E0;

import android.net.Uri;

public final class L_2 {
    public final Uri a;
    public final String b;
    public final String c;
    public final String d;

    public L_2(K_2 builder) {
        a = builder.uri;
        b = builder.a;
        c = builder.e;
        d = builder.f;
    }
}
