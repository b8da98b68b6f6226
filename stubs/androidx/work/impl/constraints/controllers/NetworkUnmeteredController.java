// Stand-in for WorkManager's NetworkUnmeteredController: constrained unless connected to an unmetered network.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(ConstraintTracker tracker) {
        // Kind 3 stands for an unmetered requirement; WorkManager's controller checks the spec's
        // required network type.
        super(tracker, 3);
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        return !network.connected || network.metered;
    }
}
