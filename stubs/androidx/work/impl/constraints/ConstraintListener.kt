// Stands in for WorkManager's ConstraintListener.
package androidx.work.impl.constraints

interface ConstraintListener {
    fun onConstraintChanged(newValue: Any?)
}
