// Stands in for media3's DataSourceBitmapLoader (obfuscated K0.i_2), which the playback service's session
// is given; nothing loads artwork.
package K0;

import android.content.Context;

public final class i_2 {
    public i_2(Context context) {
    }
}
