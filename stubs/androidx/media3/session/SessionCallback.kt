// Stands in for a media3 session callback under the invented name app.dispatch3.SessionCallback: told the
// outcome of a controller's command.
package app.dispatch3

import androidx.media3.session.MediaSession.ControllerInfo

interface SessionCallback {
    fun onResult(controller: ControllerInfo, result: Any?)
}
