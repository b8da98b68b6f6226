// Stands in for a media3 controller lambda under the invented name app.dispatch3.ControllerEvent: kind 5
// tells a listener that the available commands changed.
package app.dispatch3

import app.util.ListenerEvent

class ControllerEvent(@JvmField val impl: ControllerImpl, @JvmField val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        if (kind == 5) {
            (listener as ControllerImpl.Listener).onAvailableCommandsChanged(impl.intersectedCommands)
        }
    }
}
