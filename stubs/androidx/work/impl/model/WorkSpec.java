// Stand-in for WorkManager's WorkSpec: its id and the constraint kinds it requires.
package androidx.work.impl.model;

import java.util.Set;

public final class WorkSpec {
    public final String id;
    public final Set<Integer> constraints;

    public WorkSpec(String id, Set<Integer> constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
