// Stand-in for WorkManager's NetworkConnectedController: constrained unless connected.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(ConstraintTracker tracker) {
        super(tracker, 2);
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        // Ignores validation, which WorkManager also requires from API 26.
        return !network.connected;
    }
}
