// Stands in for datatransport's TransportBackend under the invented name transportbackend.EventDecorator.
package transportbackend

interface EventDecorator {
    fun decorate(event: transportruntime.EventPayload?): Any?
}
