// Stands in for WorkManager's Processor: its lock and its execution listeners, and its running workers by
// work spec id.
package androidx.work.impl

class Processor {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<ExecutionListener>()
    @JvmField val running = HashMap<String, WorkerWrapper>()

    fun getWorkerWrapperUnsafe(workSpecId: String): WorkerWrapper? = running[workSpecId]

    fun cleanUpWorkerUnsafe(workSpecId: String): WorkerWrapper? = running.remove(workSpecId)

    companion object {
        @JvmField val TAG = "Processor"
    }
}
