// Stand-in for WorkManager's BatteryChargingController: constrained unless charging.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * Any tracked state but Boolean.TRUE, null included, counts as constrained.
 */
public final class BatteryChargingController extends ConstraintController {
    public BatteryChargingController(ConstraintTracker tracker) {
        super(tracker, 0);
    }

    @Override
    public boolean isConstrained(Object state) {
        return !Boolean.TRUE.equals(state);
    }
}
