// Stands in for media3's MediaSessionLegacyStub under the invented name app.dispatch3.LegacyStub: its session,
// its connected controllers and the connection step it runs for a legacy browser; core and validator are
// the session and controllers under the names the browser service steps use.
package app.dispatch3

class LegacyStub(@JvmField val session: SessionImpl) {
    lateinit var controllers: controllers.ControllerRegistry
    lateinit var connectionImpl: ConnectionImpl

    val impl: SessionImpl get() = session
    val core: SessionImpl get() = session
    val validator: controllers.ControllerRegistry get() = controllers

    interface ConnectionImpl {
        fun onConnect(controller: session.ControllerRecord?): Any?
    }

    companion object {
        /** Sets the queue that the legacy session shows. */
        @JvmStatic
        fun sendItems(session: SessionImpl, items: List<*>) {
            session.queue = items
        }
    }
}
