// Stands in for WorkManager's WorkForegroundRunnable: the worker and the future of its run.
package androidx.work.impl.utils

import androidx.work.ListenableWorker
import app.concurrent.SettableResult

class WorkForegroundRunnable(@JvmField val future: SettableResult<Any?>, @JvmField val worker: ListenableWorker)
