// Stands in for media3's DefaultDrmSessionManager.PreacquiredSessionReference under the invented name
// app.media.drm.SessionReservation, with its session manager (Controller). This build plays no protected
// media, so the manager acquires no session for a format.
package app.media.drm

import android.os.Looper
import androidx.media3.common.Format

class SessionReservation(@JvmField val controller: Controller, @JvmField val eventDispatcher: Any?) {
    @JvmField var isReleased = false
    @JvmField var session: Any? = null

    class Controller {
        @JvmField var prepareCount = 0
        @JvmField var playbackLooper: Looper? = null
        @JvmField val reservations = HashSet<SessionReservation>()

        fun acquireSession(looper: Looper, eventDispatcher: Any?, format: Format?, shouldReportAcquisition: Boolean): Any? = null
    }
}
