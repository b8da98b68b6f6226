// Stands in for datatransport's SynchronizationGuard.CriticalSection under the invented name
// app.guard.CriticalSection.
package app.guard

interface CriticalSection {
    fun execute(): Any?
}
