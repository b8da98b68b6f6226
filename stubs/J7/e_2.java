// Stands in for zxing-android-embedded's CameraPreview (obfuscated J7.e_2): L is the preview surface's
// size, g() starts the preview once that size is known (no camera stands behind it, so g() does
// nothing).
package J7;

import android.content.Context;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public static int W;
    public r_2 L;

    public e_2(Context context) {
        super(context);
    }

    public void g() {
    }
}
