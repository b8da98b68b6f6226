// Stands in for media3's MediaSessionLegacyStub under the invented name app.dispatch3.LegacyStub: its session,
// its connected controllers and the connection step it runs for a legacy browser.
package app.dispatch3

class LegacyStub(@JvmField val session: SessionImpl) {
    lateinit var controllers: controllers.ControllerRegistry
    lateinit var connectionImpl: ConnectionImpl

    val impl: SessionImpl get() = session

    interface ConnectionImpl {
        fun onConnect(controller: session.ControllerRecord?): Any?
    }
}
