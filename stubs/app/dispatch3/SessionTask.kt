// Stands in for media3's MediaSessionStub.SessionTask under the invented name app.dispatch3.SessionTask: a
// controller's command run on the session, with its result.
package app.dispatch3

import androidx.media3.session.MediaSession.ControllerInfo

interface SessionTask {
    fun runTask(session: SessionImpl, controller: ControllerInfo, seq: Int): Any?
}
