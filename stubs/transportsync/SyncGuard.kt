// Stands in for datatransport's SynchronizationGuard under the invented name transportsync.SyncGuard.
package transportsync

interface SyncGuard {
    fun runCritical(section: app.guard.CriticalSection): Any?
}
