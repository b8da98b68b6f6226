// Stands in for media3's Util statics (an AAR) under the invented name util.Logger2: sdkInt is the
// device's API level.
package util;

import android.os.Build;

public final class Logger2 {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Logger2() {
    }
}
