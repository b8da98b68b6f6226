// Stands in for WorkManager's Processor under the invented name app.work.WorkProcessor: its lock and its
// execution listeners.
package app.work

class WorkProcessor {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<ExecutionObserver>()
}
