// Stand-in for media3's Clock: DEFAULT is the system clock.
package media;

import android.os.SystemClock;

public class TimeSource {
    public static final TimeSource DEFAULT = new TimeSource();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
