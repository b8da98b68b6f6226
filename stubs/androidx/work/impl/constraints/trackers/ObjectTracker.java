// Stand-in for WorkManager's ConstraintTracker: the current state of one device condition.
package androidx.work.impl.constraints.trackers;

public class ObjectTracker {
    private volatile Object state;

    public ObjectTracker(Object initialState) {
        this.state = initialState;
    }

    public Object currentState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
