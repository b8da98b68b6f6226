// Stands in for datatransport's TransportContext under the invented name app.transport.TransportContext: a
// backend and a priority.
package app.transport

import app.priority.EventPriority

data class TransportContext(@JvmField val backendName: String, @JvmField val priority: EventPriority) {
    fun withPriority(priority: EventPriority) = TransportContext(backendName, priority)
}
