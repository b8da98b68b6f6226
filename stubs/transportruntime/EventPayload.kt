// Stands in for datatransport's EventInternal under the invented name transportruntime.EventPayload.
package transportruntime

interface EventPayload
