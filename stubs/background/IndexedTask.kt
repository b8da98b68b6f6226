// Stands in for datatransport's DefaultScheduler critical section under the invented name
// background.IndexedTask: it persists the event for its context.
package background

import app.transport.TransportContext
import transportscheduling.EventScheduler

class IndexedTask(private val scheduler: EventScheduler, private val context: TransportContext, private val event: Any?, private val kind: Int) :
    app.guard.CriticalSection {
    override fun execute(): Any? {
        scheduler.persist(context, event)
        return null
    }
}
