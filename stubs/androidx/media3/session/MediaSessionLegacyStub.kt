// Stands in for media3's MediaSessionLegacyStub: its session, its connected controllers and the connection
// step it runs for a legacy browser; core and validator are the session and controllers under the names the
// browser service steps use. Its SessionTask is a task run for a legacy controller.
package androidx.media3.session

import androidx.media3.session.MediaSession.ControllerInfo

class MediaSessionLegacyStub(@JvmField val session: MediaSessionImpl) {
    lateinit var controllers: ConnectedControllersManager
    lateinit var connectionImpl: ConnectionImpl

    val impl: MediaSessionImpl get() = session
    val core: MediaSessionImpl get() = session
    val validator: ConnectedControllersManager get() = controllers

    interface ConnectionImpl {
        fun onConnect(controller: session.ControllerRecord?): Any?
    }

    interface SessionTask {
        fun run(controller: ControllerInfo?)
    }

    companion object {
        /** Sets the queue that the legacy session shows. */
        @JvmStatic
        fun sendItems(session: MediaSessionImpl, items: List<*>) {
            session.queue = items
        }
    }
}
