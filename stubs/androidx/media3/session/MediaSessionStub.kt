// Stands in for media3's MediaSessionStub under the invented name app.dispatch3.SessionStub: its session,
// held weakly as media3 does.
package app.dispatch3

import java.lang.ref.WeakReference

class SessionStub(@JvmField val sessionImpl: SessionImpl) {
    @JvmField val sessionRef = WeakReference(sessionImpl)
}
