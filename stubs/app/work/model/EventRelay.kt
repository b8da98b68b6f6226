// Stands in for media3's AudioRendererEventListener.EventDispatcher under the invented name
// app.work.model.EventRelay: the listener and the handler of the thread it is told on (none: not told).
package app.work.model

import android.os.Handler

class EventRelay(@JvmField val handler: Handler?, @JvmField val listener: Any?)
