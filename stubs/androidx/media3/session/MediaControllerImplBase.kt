// Stands in for media3's MediaControllerImplBase: the state, commands and custom layout a controller keeps,
// its listeners and its controller, and its RemoteSessionTask: a call on the session's binder.
package androidx.media3.session

import android.os.Handler
import android.os.RemoteException
import androidx.media3.session.PlayerInfo.BundlingExclusions
import androidx.media3.common.Player
import app.util.ListenerEvent

class MediaControllerImplBase(@JvmField val controller: Controller, @JvmField var playerInfo: PlayerInfo) {
    interface Listener {
        fun onAvailableCommandsChanged(commands: Player.Commands)
    }

    interface RemoteSessionTask {
        @Throws(RemoteException::class)
        fun run(binder: IMediaSession, seq: Int)
    }

    /** The MediaController with its application handler and listener. */
    class Controller(@JvmField val applicationHandler: Handler, @JvmField val listener: ControllerListener)

    interface ControllerListener {
        fun onAvailableCommandsChanged()
        fun onCustomLayoutChanged()
    }

    /** media3's ListenerSet: events go to each listener. */
    class Listeners {
        @JvmField val listeners = ArrayList<Any?>()

        /**
         * media3's ListenerSet also records the flag for onEvents and delivers on its looper
         * thread; here each listener is called at once and the flag is ignored.
         */
        fun sendEvent(eventFlag: Int, event: ListenerEvent) {
            for (listener in listeners) {
                event.invoke(listener)
            }
        }
    }

    @JvmField val controllerStub = Any()
    @JvmField var connected = false
    @JvmField var pendingPlayerInfo: PlayerInfo? = null
    @JvmField var pendingBundlingExclusions: BundlingExclusions? = null
    @JvmField val pendingMaskingSequences = HashSet<Int>()
    @JvmField var sessionPlayerCommands: Player.Commands? = null
    @JvmField var sessionCommands: SessionCommands? = null
    @JvmField var playerCommands: Player.Commands? = null
    @JvmField var intersectedCommands = Player.Commands(emptySet())
    @JvmField var customLayoutSource: List<CommandButton> = emptyList()
    @JvmField var customLayout: List<CommandButton> = emptyList()
    @JvmField val listeners = Listeners()

    fun isConnected(): Boolean = connected

    /**
     * Empty here; media3 tells listeners each change between the two states.
     */
    fun updatePlayerInfo(
        previous: PlayerInfo, current: PlayerInfo, timelineChangeReason: Int?, playWhenReadyReason: Int?,
        discontinuityReason: Int?, transitionReason: Int?,
    ) {
    }

    companion object {
        @JvmStatic
        fun intersectCommands(a: Player.Commands?, b: Player.Commands?): Player.Commands =
            if (a == null || b == null) Player.Commands(emptySet()) else Player.Commands(a.codes intersect b.codes)
    }
}
