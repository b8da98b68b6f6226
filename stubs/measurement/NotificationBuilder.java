// Stand-in for the measurement SDK's event-logging service: its host (null before it is set up) and
// the scheduler that logs on its own thread. Nothing reads the events back, so log does nothing.
package measurement;

import android.os.Bundle;
import android.os.Handler;

public class NotificationBuilder {
    public final MeasurementHost host;
    private final Handler scheduler;

    public NotificationBuilder(MeasurementHost host, Handler scheduler) {
        this.host = host;
        this.scheduler = scheduler;
    }

    public Handler scheduler() {
        return scheduler;
    }

    public void log(String origin, String name, Bundle params) {
    }
}
