// Stand-in for WorkManager's WorkConstraintsTracker log tag.
package androidx.work.impl.constraints;

public final class ConstraintsLog {
    public static final String TAG = "WM-WorkConstraintsTrack";

    private ConstraintsLog() {
    }
}
