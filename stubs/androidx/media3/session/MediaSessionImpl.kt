// Stands in for media3's MediaSessionImpl: its player, its track group ids, and the commands of its
// controllers. No session callback is behind it, so custom commands, ratings and legacy browser requests
// answer -6 (not supported). As a library session it also keeps its subscriptions, its legacy queue, and its
// library and connection callbacks, which the app sets.
package androidx.media3.session

import android.content.Context
import android.os.Bundle
import androidx.media3.common.Rating
import androidx.media3.session.MediaSession.ControllerInfo
import app.adapter.PlayerWrapper
import androidx.media3.common.TrackGroup
import com.google.common.util.concurrent.Futures
import com.google.common.collect.HashMultimap
import com.google.common.util.concurrent.ListenableFuture
import session.ControllerRecord
import java.util.concurrent.Future

class MediaSessionImpl(@JvmField val playerWrapper: PlayerWrapper) {
    @JvmField val trackGroupIdMap = HashMap<String, TrackGroup>()
    @JvmField val controllers = HashSet<ControllerInfo>()
    private var released = false
    lateinit var context: Context
    lateinit var callback: LibraryCallback
    lateinit var connectionCallback: ConnectionCallback
    lateinit var sessionData: SessionData
    @JvmField var mediaSession: Any? = null
    @JvmField var sessionHandle: Any? = null
    @JvmField var defaultLayout: List<*> = emptyList<Any>()
    @JvmField var queue: List<*> = emptyList<Any>()
    @JvmField var extras: Bundle = Bundle.EMPTY
    @JvmField var filterSystemControllers = false
    /** Controllers by subscribed parent id, and parent ids by controller callback. */
    @JvmField val subscriptions = Subscriptions()
    @JvmField val callbackSubscriptions = Subscriptions()

    val player: PlayerWrapper get() = playerWrapper

    interface LibraryCallback {
        fun onRequest(session: Any?, controller: Any?, id: String?): ListenableFuture<*>
    }

    interface ConnectionCallback {
        fun onConnect(session: Any?, controller: ControllerRecord?): Connection
        fun onPostConnect(session: Any?, controller: ControllerRecord?)
    }

    /** The commands and custom layout a connecting controller is given. */
    interface Connection {
        val sessionCommands: SessionCommands
        val playerCommands: androidx.media3.common.Player.Commands
        val layout: List<*>?
    }

    interface SessionData {
        val token: Token
    }

    interface Token {
        fun asBundle(): Bundle
    }

    class Subscriptions {
        private val map = HashMultimap.create<Any?, Any?>()

        @Synchronized
        fun subscribe(key: Any?, value: Any?) = map.put(key, value)

        @Synchronized
        fun unsubscribe(key: Any?, value: Any?) = map.remove(key, value)
    }

    fun subscribe(controller: ControllerRecord?, parentId: String?, params: Bundle?) {
        subscriptions.subscribe(parentId, controller)
        callbackSubscriptions.subscribe(controller?.callback, parentId)
    }

    /** The controller a callback is told about. */
    fun resolveController(controller: ControllerRecord?): ControllerRecord? = controller

    fun onConnect(controller: ControllerRecord?): Connection = connectionCallback.onConnect(sessionHandle, controller)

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

    companion object {
        /** The done future's value; null while pending, cancelled or failed. */
        @JvmStatic
        fun getResultOrNull(future: Future<*>?): Any? =
            if (future == null || !future.isDone) null else try { Futures.getDone(future) } catch (e: Exception) { null }

        @JvmStatic
        fun isSystemController(controller: ControllerRecord?): Boolean =
            controller?.interfaceVersion == 0 && controller.packageName == "com.android.systemui"
    }

    fun onCustomCommand(controller: ControllerInfo, command: SessionCommand?, args: Bundle?): ListenableFuture<SessionResult> =
        Futures.immediateFuture(SessionResult(-6))

    fun requestRoot(controller: ControllerRecord?, params: Y1.b0_2?): ListenableFuture<*> = Futures.immediateFuture(session.ResultValue.ofError(-6))

    fun runCustomCommand(controller: ControllerRecord?, command: SessionCommand, args: Bundle?): ListenableFuture<SessionResult> =
        Futures.immediateFuture(SessionResult(-6))

    fun getChildren(controller: ControllerRecord?, parentId: String?, page: Int, pageSize: Int, params: Bundle?): ListenableFuture<Any?> =
        Futures.immediateFuture(session.ResultValue.ofError(-6))

    fun onSetRating(controller: ControllerInfo, mediaId: String?, rating: Rating?): ListenableFuture<SessionResult> =
        Futures.immediateFuture(SessionResult(-6))
}
