// Stand-in for WorkManager's controllers over a boolean tracker (charging, battery not low, storage not
// low) and over the network state (connected, unmetered): constrained when the condition is false.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class TrackerConstraint extends ConstraintController {
    public TrackerConstraint(ConstraintTracker tracker, int kind) {
        super(tracker, kind);
    }

    public TrackerConstraint(BatteryNotLowTracker tracker) {
        super(tracker, 1);
    }

    @Override
    public boolean isConstrained(Object state) {
        if (state instanceof NetworkState) {
            NetworkState network = (NetworkState) state;
            return kind == 3 ? !network.connected || network.metered : !network.connected;
        }
        return !Boolean.TRUE.equals(state);
    }
}
