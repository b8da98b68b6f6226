// Stands in for media3's MediaItem.SubtitleConfiguration.Builder under its obfuscated name: the URI, a = MIME
// type, e = label, f = language.
package E0;

import android.net.Uri;

public final class K_2 {
    public final Uri uri;
    public String a;
    public String e;
    public String f;

    public K_2(Uri uri) {
        this.uri = uri;
    }
}
