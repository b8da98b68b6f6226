// Stands in for media3's MediaSessionLegacyStub under the invented name app.dispatch3.LegacyStub: its session,
// its connected controllers and the connection step it runs for a legacy browser; core and validator are
// the session and controllers under the names the browser service steps use.
package app.dispatch3

import androidx.media3.session.MediaSessionImpl

class LegacyStub(@JvmField val session: MediaSessionImpl) {
    lateinit var controllers: controllers.ControllerRegistry
    lateinit var connectionImpl: ConnectionImpl

    val impl: MediaSessionImpl get() = session
    val core: MediaSessionImpl get() = session
    val validator: controllers.ControllerRegistry get() = controllers

    interface ConnectionImpl {
        fun onConnect(controller: session.ControllerRecord?): Any?
    }

    companion object {
        /** Sets the queue that the legacy session shows. */
        @JvmStatic
        fun sendItems(session: MediaSessionImpl, items: List<*>) {
            session.queue = items
        }
    }
}
