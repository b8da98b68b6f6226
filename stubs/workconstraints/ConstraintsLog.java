// Stand-in for WorkManager's WorkConstraintsTracker log tag.
package workconstraints;

public final class ConstraintsLog {
    public static final String TAG = "WM-WorkConstraintsTrack";

    private ConstraintsLog() {
    }
}
