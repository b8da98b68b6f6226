// Stand-in for androidx.core.app.PictureInPictureModeChangedInfo (an AAR): whether the activity is
// now in picture-in-picture mode.
package androidx.core.app;

public final class PictureInPictureModeChangedInfo {
    private final boolean inPictureInPictureMode;

    public PictureInPictureModeChangedInfo(boolean inPictureInPictureMode) {
        this.inPictureInPictureMode = inPictureInPictureMode;
    }

    public boolean isInPictureInPictureMode() {
        return inPictureInPictureMode;
    }
}
