// Stands in for a media3 controller lambda under the readable name ControllerEvent: kind 5 tells a listener
// that the available commands changed.
package androidx.media3.session

import app.util.ListenerEvent

class ControllerEvent(@JvmField val impl: MediaControllerImplBase, @JvmField val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        if (kind == 5) {
            (listener as MediaControllerImplBase.Listener).onAvailableCommandsChanged(impl.intersectedCommands)
        }
    }
}
