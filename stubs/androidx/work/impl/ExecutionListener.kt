// Stands in for WorkManager's ExecutionListener under the invented name app.work.ExecutionObserver.
package app.work

import androidx.work.impl.model.WorkGenerationalId

interface ExecutionObserver {
    fun onExecuted(id: WorkGenerationalId?, needsReschedule: Boolean)
}
