// Stands in for media3's MediaMetadata under its obfuscated name: a = title, e = display title,
// g = subtitle, m = artwork URI, I = extras; J = EMPTY.
package E0;

import android.net.Uri;
import android.os.Bundle;

public final class O_2 {
    public static final O_2 J = new O_2(new N_2());

    public final CharSequence a;
    public final CharSequence e;
    public final CharSequence g;
    public final Uri m;
    public final Bundle I;
    /** isPlayable: no builder sets it. */
    public final Boolean q = null;

    public O_2(N_2 builder) {
        this.a = builder.a;
        this.e = builder.e;
        this.g = builder.g;
        this.m = builder.m;
        this.I = builder.H;
    }
}
