// Stands in for datatransport's Uploader under the invented name app.scheduling.Uploader: its event store
// and its client health store.
package app.scheduling

class Uploader(@JvmField val eventStore: Any?, @JvmField val clientHealthStore: Any?)
