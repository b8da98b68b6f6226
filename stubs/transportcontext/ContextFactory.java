// Stand-in for Firebase transport's CreationContextFactory: a context with its wall and uptime clocks.
package transportcontext;

import android.content.Context;

import measurement.ServiceFactory;
import measurement.ServiceRegistry;

public final class ContextFactory {
    public final Context context;
    public final ServiceFactory wallClock;
    public final ServiceRegistry uptimeClock;

    public ContextFactory(Context context, ServiceFactory wallClock, ServiceRegistry uptimeClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }
}
