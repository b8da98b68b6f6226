// Stands in for a media3 legacy stub's queued step under the readable name QueuedAction: its kind.
package androidx.media3.session

class QueuedAction(@JvmField val kind: Int)
