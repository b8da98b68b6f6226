// Stands in for media3's MediaMetadata.Builder under its obfuscated name: a = title, e = display title,
// g = subtitle, m = artwork URI, H = extras.
package E0;

import android.net.Uri;
import android.os.Bundle;

public final class N_2 {
    public CharSequence a;
    public CharSequence e;
    public CharSequence g;
    public Uri m;
    public Bundle H;
}
