// Stand-ins for WorkManager's Scheduler and Schedulers under invented names: each scheduler cancels a work
// id and schedules the database's eligible work.
package workplan

import androidx.work.impl.WorkDatabase
import workconfig.WorkSettings

interface WorkScheduler {
    fun cancel(workSpecId: String)
    fun schedule(configuration: WorkSettings?, database: WorkDatabase?)
}

object WorkSchedulers {
    @JvmStatic
    fun schedule(configuration: WorkSettings?, database: WorkDatabase?, schedulers: List<WorkScheduler>) {
        for (scheduler in schedulers) scheduler.schedule(configuration, database)
    }
}
