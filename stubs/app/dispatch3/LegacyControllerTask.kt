// Stands in for media3's MediaSessionLegacyStub.SessionTask under the invented name
// app.dispatch3.LegacyControllerTask: a task run for a legacy controller.
package app.dispatch3

import androidx.media3.session.MediaSession.ControllerInfo

interface LegacyControllerTask {
    fun runForController(controller: ControllerInfo?)
}
