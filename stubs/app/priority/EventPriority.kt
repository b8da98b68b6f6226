// Stands in for datatransport's Priority under the invented name app.priority.EventPriority: the same
// stand-in as transport.EventPriority.
package app.priority

typealias EventPriority = transport.EventPriority
