// Stand-in for Firebase transport's TransportScheduleCallback as the sessions SDK gives it: a failure
// to schedule an event is logged.
package menu;

import android.util.Log;

public final class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.e("FirebaseSessions", "Error logging Session Event to transport", error);
        }
    }
}
