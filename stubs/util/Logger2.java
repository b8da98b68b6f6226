// Stands in for media3's Util (androidx.media3.common.util.Util) statics under the name the code uses.
package util;

import android.os.Build;

public final class Logger2 {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Logger2() {
    }
}
