// Stands in for WorkManager's ConstraintTracker under the invented name app.work.constraints.StateTracker:
// the state it last read.
package app.work.constraints

class StateTracker {
    @JvmField var currentState: Any? = null
}
