// Stands in for media3's ListenerSet.IterationFinishedEvent under the invented name app.util.IterationCallback.
package app.util

import app.base.EventFlags

interface IterationCallback {
    fun onIterationFinished(listener: Any?, flags: EventFlags)
}
