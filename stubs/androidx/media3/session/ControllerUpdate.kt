// Stands in for media3's MediaControllerImplBase update task under the invented name app.dispatch3.ControllerUpdate.
package app.dispatch3

import androidx.media3.session.MediaControllerImplBase

interface ControllerUpdate {
    fun runOnController(impl: MediaControllerImplBase)
}
