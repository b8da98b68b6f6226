// Stands in for media3's ListenerSet.IterationFinishedEvent under the invented name app.util.IterationCallback.
package app.util

import androidx.media3.common.FlagSet

interface IterationCallback {
    fun onIterationFinished(listener: Any?, flags: FlagSet)
}
