// Stands in for WorkManager's Processor under the invented name app.work.WorkProcessor: its lock and its
// execution listeners, and its running workers by work spec id.
package app.work

class WorkProcessor {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<ExecutionObserver>()
    @JvmField val running = HashMap<String, WorkerRunner>()

    fun find(workSpecId: String): WorkerRunner? = running[workSpecId]

    fun remove(workSpecId: String): WorkerRunner? = running.remove(workSpecId)

    companion object {
        @JvmField val TAG = "Processor"
    }
}
