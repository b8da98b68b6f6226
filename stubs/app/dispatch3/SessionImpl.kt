// Stands in for media3's MediaSessionImpl under the invented name app.dispatch3.SessionImpl: its player,
// its track group ids, and the commands of its controllers. No session callback is behind it, so custom
// commands and ratings answer SessionResult -6 (not supported).
package app.dispatch3

import android.os.Bundle
import app.adapter.PlayerWrapper
import app.base.TrackGroupInfo
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class SessionImpl(@JvmField val playerWrapper: PlayerWrapper) {
    @JvmField val trackGroupIdMap = HashMap<String, TrackGroupInfo>()
    @JvmField val controllers = HashSet<ControllerInfo>()
    private var released = false

    fun isReleased(): Boolean = released

    fun release() {
        released = true
    }

    /** Adds or removes the controller. */
    fun handleController(controller: ControllerInfo?, remove: Boolean) {
        if (controller != null) {
            if (remove) controllers.remove(controller) else controllers.add(controller)
        }
    }

    fun onCustomCommand(controller: ControllerInfo, command: PlayerInfo?, args: Bundle?): ListenableFuture<SessionOutcome> =
        Futures.immediateFuture(SessionOutcome(-6))

    fun onSetRating(controller: ControllerInfo, mediaId: String?, rating: UserRating?): ListenableFuture<SessionOutcome> =
        Futures.immediateFuture(SessionOutcome(-6))
}
