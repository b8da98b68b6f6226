// Stand-in for the measurement SDK's event-logging service: its host (null before it is set up), the
// scheduler that logs on its own thread, and the events logged.
package measurement;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {
    public final MeasurementHost host;
    private final Handler scheduler;
    public final List<Object[]> events = new ArrayList<>();

    public NotificationBuilder(MeasurementHost host, Handler scheduler) {
        this.host = host;
        this.scheduler = scheduler;
    }

    public Handler scheduler() {
        return scheduler;
    }

    public void log(String origin, String name, Bundle params) {
        synchronized (events) {
            events.add(new Object[]{origin, name, params});
        }
    }
}
