// Stand-ins for media3 session internals under invented names in package session: a controller as the
// session stub records it, its callbacks, the connection state sent to it, library results and the steps
// that forward them, the notification manager with its controller listener, and executors.
package session

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.util.Log
import androidx.media3.session.ConnectedControllersManager
import androidx.media3.session.MediaController
import androidx.media3.session.MediaControllerHolder
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionService
import androidx.media3.session.QueuedAction
import app.callbacks.ResultCallback
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.concurrent.Future

interface ControllerRecord {
    val callback: Any?
    val interfaceVersion: Int
    val packageName: String?
}

interface ControllerCallback {
    fun onConnected(seq: Int, state: Bundle)
    fun onDisconnected()
}

/** A controller in the session's process, which takes the state object itself. */
interface InProcessCallback : ControllerCallback

interface RemoteCallback {
    val iface: IInterface
}

interface QueueingCallback {
    val lock: Any
    val pending: MutableList<QueuedAction>
}

interface ControllerAction {
    fun perform(player: Any?, controller: ControllerRecord?, items: List<*>?)
}

interface ConnectionRequest

interface SessionServiceStub {
    val connectedControllers: ConnectedControllersManager
    val pendingControllers: MutableSet<ControllerRecord?>
    fun toSnapshot(state: Any?): Any?
}

/** A state update for the session's player info. */
interface SessionArgs {
    fun applyTo(playerInfo: Any?)
}

/** media3's MediaNotificationManager: the controller built for each session, and the service. */
interface SessionConnector {
    val executor: Executor
    val mainExecutor: Executor
    val service: Context
    val controllerStore: MediaSessionService
    val controllers: MutableMap<MediaSession?, MediaControllerHolder>
    fun findController(session: MediaSession?): MediaController?
}

/** The notification manager's listener of one session's controller: the service and the session. */
class ControllerListener(@JvmField val handler: Any?, @JvmField val key: Any?) : MediaController.Listener, E0.b0_2

class StubCommand(@JvmField val stub: Any?, @JvmField val kind: Int)

class CommandResult(@JvmField val resultCode: Int, @JvmField val completionTimeMs: Long, params: Any?, value: Any?, error: Any?, valueType: Int)

class ResultValue(@JvmField val resultCode: Int) {
    companion object {
        @JvmStatic
        fun ofError(code: Int) = ResultValue(code)
    }
}

object BundleParser {
    /** The library params of a legacy request's extras. */
    @JvmStatic
    fun parse(context: Context, extras: Bundle?): Bundle? = extras?.let { Bundle(it) }
}

class ConnectionState(
    @JvmField val libraryVersion: Int, @JvmField val interfaceVersion: Int, @JvmField val sessionBinder: Any?,
    @JvmField val sessionActivity: Any?, @JvmField val customLayout: List<*>?, @JvmField val sessionCommands: Any?,
    @JvmField val playerCommands: Any?, @JvmField val availableCommands: Any?, @JvmField val tokenExtras: Bundle?,
    @JvmField val sessionExtras: Bundle?, @JvmField val playerInfo: Any?,
) {
    fun toBundle(controllerInterfaceVersion: Int): Bundle = Bundle().apply {
        putInt("0", libraryVersion)
        putInt("1", minOf(interfaceVersion, controllerInterfaceVersion))
        putBundle("2", tokenExtras)
        putBundle("3", sessionExtras)
    }

    companion object {
        const val BINDER_KEY = "in_process_binder"
    }
}

class StateBinder(@JvmField val state: ConnectionState) : Binder()

/** Runs a session step on the main looper, at once when already there. */
class SessionExecutor(private val owner: Any?, private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        util.Logger2.post(Handler(Looper.getMainLooper()), command)
    }
}

/** Logs a library request that did not succeed. */
class SessionTask(private val owner: Any?, private val future: Future<*>, private val record: ControllerRecord?, private val kind: Int) : Runnable {
    override fun run() {
        val result = MediaSessionImpl.getResultOrNull(future) as? ResultValue
        if (result == null || result.resultCode != 0) Log.w("MediaSessionImpl", "Library request of $record ended with ${result?.resultCode}")
    }
}

/** Hands a library result on as the legacy reply. */
class SessionFunction(private val owner: Any?, private val kind: Int) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> = Futures.immediateFuture(input)
}

/** Sends the done future's value to the legacy caller. */
class SessionForwardTask(private val future: Future<*>, private val sender: app.compat.MediaResult?, private val kind: Int) : Runnable {
    override fun run() {
        sender!!.sendResult(MediaSessionImpl.getResultOrNull(future))
    }
}

/** A caption search's outcome on the main thread: kind 19 an error code from the failure, else the cues. */
class MainThreadTask(private val first: Any?, private val second: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 19) {
            (second as ResultCallback?)?.setErrorCode(if (first is UnknownHostException) 1 else if (first is MalformedURLException) 4 else 2)
        } else {
            (first as ResultCallback?)?.setFiles(second as ArrayList<*>)
        }
    }
}
