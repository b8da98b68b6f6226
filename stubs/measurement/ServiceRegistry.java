// Stand-in for Firebase transport's uptime clock.
package measurement;

import android.os.SystemClock;

public final class ServiceRegistry {
    public final int kind;

    public ServiceRegistry(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
