// Stands in for media3's MediaSessionStub: its session, held weakly as media3 does, and its SessionTask: a
// controller's command run on the session, with its result.
package androidx.media3.session

import androidx.media3.session.MediaSession.ControllerInfo
import java.lang.ref.WeakReference

class MediaSessionStub(@JvmField val sessionImpl: MediaSessionImpl) {
    @JvmField val sessionRef = WeakReference(sessionImpl)

    interface SessionTask {
        fun run(session: MediaSessionImpl, controller: ControllerInfo, seq: Int): Any?
    }
}
