// Stands in for WorkManager's ExecutionListener.
package androidx.work.impl

import androidx.work.impl.model.WorkGenerationalId

interface ExecutionListener {
    fun onExecuted(id: WorkGenerationalId?, needsReschedule: Boolean)
}
