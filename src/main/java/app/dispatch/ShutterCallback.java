package app.dispatch;

/** Leads from a video frame back to the view it belongs to (target); kind tells its owners apart. */
public final class ShutterCallback {
    public final Object target;
    public final int kind;

    public ShutterCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
