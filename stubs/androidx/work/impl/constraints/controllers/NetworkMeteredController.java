// Stand-in for WorkManager's NetworkMeteredController: constrained unless connected to a metered network.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkMeteredController extends ConstraintController {
    public NetworkMeteredController(ConstraintTracker tracker) {
        // Kind 6 stands for a metered-network requirement; WorkManager's controller checks the
        // spec's required network type.
        super(tracker, 6);
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        return !network.connected || !network.metered;
    }
}
