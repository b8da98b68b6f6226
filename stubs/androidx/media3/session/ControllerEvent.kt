// Stands in for a media3 controller lambda under the invented name app.dispatch3.ControllerEvent: kind 5
// tells a listener that the available commands changed.
package app.dispatch3

import androidx.media3.session.MediaControllerImplBase
import app.util.ListenerEvent

class ControllerEvent(@JvmField val impl: MediaControllerImplBase, @JvmField val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        if (kind == 5) {
            (listener as MediaControllerImplBase.Listener).onAvailableCommandsChanged(impl.intersectedCommands)
        }
    }
}
