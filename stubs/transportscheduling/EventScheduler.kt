// Stands in for datatransport's DefaultScheduler under the invented name transportscheduling.EventScheduler:
// its backends by name, its guard and where it persists events.
package transportscheduling

import app.transport.TransportContext
import java.util.logging.Logger

interface EventScheduler {
    val backends: Map<String, Any?>
    val guard: Any?
    fun persist(context: TransportContext, event: Any?)

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger("DefaultScheduler")
    }
}
