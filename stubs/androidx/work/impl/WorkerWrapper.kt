// Stands in for WorkManager's WorkerWrapper under the invented name app.work.WorkerRunner: the future of
// its result, and the work spec it runs.
package app.work

import app.concurrent.SettableResult

class WorkerRunner {
    @JvmField val resultFuture = SettableResult<Any?>()
    lateinit var spec: androidx.work.impl.model.WorkSpec
}
