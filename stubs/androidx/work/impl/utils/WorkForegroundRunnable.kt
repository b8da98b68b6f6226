// Stands in for WorkManager's WorkForegroundRunnable under the invented name
// app.work.foreground.ForegroundTask: the worker and the future of its run.
package app.work.foreground

import androidx.work.ListenableWorker
import app.concurrent.SettableResult

class ForegroundTask(@JvmField val future: SettableResult<Any?>, @JvmField val worker: ListenableWorker)
