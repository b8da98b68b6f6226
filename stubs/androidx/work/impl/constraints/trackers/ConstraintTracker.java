// Stand-in for WorkManager's ConstraintTracker: the current state of one device condition.
package androidx.work.impl.constraints.trackers;

public class ConstraintTracker {
    private volatile Object state;

    public ConstraintTracker(Object initialState) {
        this.state = initialState;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
