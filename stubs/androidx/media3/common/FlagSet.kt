// Stands in for media3's FlagSet under the invented name app.base.EventFlags: the events of one iteration.
package app.base

data class EventFlags(@JvmField val flags: Set<Int>)
