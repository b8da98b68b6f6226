// Stand-in for the measurement SDK's scheduled log task: logs the event on the service that the
// logger provides.
package measurement;

import android.os.Bundle;

import provision.ValueProvider;

public final class HideHandler implements Runnable {
    private final ValueProvider logger;
    private final String origin;
    private final String name;
    private final Bundle params;

    public HideHandler(ValueProvider logger, String origin, String name, Bundle params) {
        this.logger = logger;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        ((NotificationBuilder) logger.get()).log(origin, name, params);
    }
}
