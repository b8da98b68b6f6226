// Stand-in for WorkManager's NetworkNotRoamingController: constrained unless connected and not roaming.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class NetworkNotRoamingController extends ConstraintController {
    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker, 5);
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        // Checks roaming below API 24 too, unlike WorkManager.
        return !network.connected || network.roaming;
    }
}
