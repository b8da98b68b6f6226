// Stand-in for androidx.core's ResourcesCompat.getDrawable (an AAR) under the name
// app.res.DrawableLoader.
package app.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    private DrawableLoader() {}

    public static Drawable load(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
