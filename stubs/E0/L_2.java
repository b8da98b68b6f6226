// Stands in for media3's MediaItem.SubtitleConfiguration (a side-loaded subtitle file) under its obfuscated
// name: a = URI, b = MIME type, c = language, f = label.
package E0;

import android.net.Uri;

public final class L_2 {
    public final Uri a;
    public final String b;
    public final String c;
    public final String f;

    public L_2(K_2 builder) {
        this.a = builder.uri;
        this.b = builder.a;
        this.c = builder.f;
        this.f = builder.e;
    }
}
