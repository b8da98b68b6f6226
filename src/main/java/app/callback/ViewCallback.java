package app.callback;

/** The view a HideHandler calls back when its delay has passed. */
public interface ViewCallback {
    void showDebugToast();
}
