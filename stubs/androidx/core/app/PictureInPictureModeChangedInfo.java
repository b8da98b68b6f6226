// Stand-in for androidx.core.app.PictureInPictureModeChangedInfo (an AAR): whether the activity is
// now in picture-in-picture mode.
package androidx.core.app;

import android.content.res.Configuration;

public final class PictureInPictureModeChangedInfo {
    private final boolean inPictureInPictureMode;
    private final Configuration newConfig;

    public PictureInPictureModeChangedInfo(boolean inPictureInPictureMode, Configuration newConfig) {
        this.inPictureInPictureMode = inPictureInPictureMode;
        this.newConfig = newConfig;
    }

    public boolean isInPictureInPictureMode() {
        return inPictureInPictureMode;
    }

    public Configuration getNewConfig() {
        return newConfig;
    }
}
