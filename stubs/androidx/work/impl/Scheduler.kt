// Stands in for WorkManager's Scheduler: it cancels a work id and schedules the database's eligible work.
package androidx.work.impl

import androidx.work.Configuration

interface Scheduler {
    fun cancel(workSpecId: String)
    fun schedule(configuration: Configuration?, database: WorkDatabase?)
}
