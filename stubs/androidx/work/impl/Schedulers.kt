// Stands in for WorkManager's Schedulers: each scheduler schedules the database's eligible work.
package androidx.work.impl

import androidx.work.Configuration

object Schedulers {
    @JvmStatic
    fun schedule(configuration: Configuration?, database: WorkDatabase?, schedulers: List<Scheduler>) {
        for (scheduler in schedulers) scheduler.schedule(configuration, database)
    }
}
