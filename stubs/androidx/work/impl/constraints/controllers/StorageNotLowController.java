// Stand-in for WorkManager's StorageNotLowController: constrained unless storage is not low.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class StorageNotLowController extends ConstraintController {
    public StorageNotLowController(ConstraintTracker tracker) {
        super(tracker, 4);
    }

    @Override
    public boolean isConstrained(Object state) {
        return !Boolean.TRUE.equals(state);
    }
}
