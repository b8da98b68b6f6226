// Stands in for datatransport's event metadata row under the invented name app.persistence.EventMetadata.
package app.persistence

data class EventMetadata(@JvmField val name: String?, @JvmField val value: String?)
