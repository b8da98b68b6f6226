// Stands in for a media3 legacy stub's queued step under the invented name queueing.QueuedAction: its kind.
package queueing

class QueuedAction(@JvmField val kind: Int)
