// Stands in for WorkManager's ConstraintListener under the invented name app.work.observers.StateListener.
package app.work.observers

interface StateListener {
    fun onStateChanged(state: Any?)
}
