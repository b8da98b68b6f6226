// Stands in for WorkManager's ExecutionListener under the invented name app.work.ExecutionObserver.
package app.work

import app.work.model.WorkId

interface ExecutionObserver {
    fun onExecuted(id: WorkId?, needsReschedule: Boolean)
}
