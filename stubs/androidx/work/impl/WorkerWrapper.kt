// Stands in for WorkManager's WorkerWrapper: the future of its result, and the work spec it runs.
package androidx.work.impl

import androidx.work.impl.model.WorkSpec
import app.concurrent.SettableResult

class WorkerWrapper {
    @JvmField val resultFuture = SettableResult<Any?>()
    lateinit var workSpec: WorkSpec
}
