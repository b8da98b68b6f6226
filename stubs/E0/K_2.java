// Stands in for media3's MediaItem.SubtitleConfiguration.Builder (obfuscated E0.K_2): a subtitle URI with
// its MIME type (a), label (e) and language (f).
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
