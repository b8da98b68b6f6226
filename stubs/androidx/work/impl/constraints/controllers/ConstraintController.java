// Stand-in for WorkManager's ConstraintController: whether a work spec needs a constraint, and whether
// the tracked state violates it. Constraint kinds: 0 charging, 1 battery not low, 2 network
// connected, 3 unmetered network, 4 storage not low, 5 network not roaming, 6 metered network.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;
    public final int kind;

    protected ConstraintController(ConstraintTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.contains(kind);
    }

    public abstract boolean isConstrained(Object state);
}
