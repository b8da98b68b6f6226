// Stands in for a media3 session callback under the readable name SessionCallback: told the outcome of a
// controller's command.
package androidx.media3.session

import androidx.media3.session.MediaSession.ControllerInfo

interface SessionCallback {
    fun onResult(controller: ControllerInfo, result: Any?)
}
