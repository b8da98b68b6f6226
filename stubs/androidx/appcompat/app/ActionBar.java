// Stand-in for AppCompat's ActionBar (an AAR): the activity's title bar, shown or hidden.
package androidx.appcompat.app;

public class ActionBar {
    private boolean showing = true;

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }
}
