// Stands in for datatransport's PersistedEvent under the invented name app.persistence.StoredEvent: an event
// of the store with its id and context; the event's builder adds metadata.
package app.persistence

import app.transport.TransportContext

class StoredEvent(@JvmField val id: Long, @JvmField val transportContext: TransportContext, @JvmField val event: Event) {
    class Event(@JvmField val payload: ByteArray, @JvmField val metadata: Map<String?, String?>) {
        fun toBuilder() = Builder(payload, LinkedHashMap(metadata))
    }

    class Builder(private val payload: ByteArray, private val metadata: MutableMap<String?, String?>) {
        fun addMetadata(name: String?, value: String?): Builder {
            metadata[name] = value
            return this
        }

        fun build() = Event(payload, metadata)
    }
}
