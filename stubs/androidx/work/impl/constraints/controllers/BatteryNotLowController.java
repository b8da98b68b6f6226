// Stand-in for WorkManager's BatteryNotLowController: constrained unless the battery is not low.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;

public final class BatteryNotLowController extends ConstraintController {
    public BatteryNotLowController(BatteryNotLowTracker tracker) {
        super(tracker, 1);
    }

    @Override
    public boolean isConstrained(Object state) {
        return !Boolean.TRUE.equals(state);
    }
}
