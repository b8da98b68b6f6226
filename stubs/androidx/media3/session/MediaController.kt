// Stands in for media3's MediaController: it binds to its token's session service (in process), joins the
// session that the service's binder hands it, then passes each player call and custom command to that
// session; releaseFuture(future) releases a built one. Its session grants it no custom commands (media3's
// default connection result).
package androidx.media3.session

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.view.SurfaceView
import androidx.media3.common.Player
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import E0.M_2
import E0.X_2
import E0.b0_2
import E0.s0_2
import wrapper.ServiceWrapper

class MediaController(
    private val context: Context, token: SessionToken, connectionHints: Bundle, listener: Listener,
    private val applicationLooper: Looper, private val callback: MediaControllerHolder, bitmapLoader: ServiceWrapper?,
) : Player {
    /** media3's MediaController.Listener. */
    interface Listener

    private val info = Y1.t0_2(1)
    private var session: Y1.c0_2? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            session = (binder as? Y1.O0_2.Stub)?.connect(info)
            if (session != null) callback.onAccepted() else callback.onRejected()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            session = null
        }
    }

    init {
        context.bindService(Intent(token.impl.action).setComponent(token.component), connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * media3 ignores player calls while disconnected; here every forwarder goes through session!!,
     * so a call before connecting or after release throws NullPointerException.
     */
    private val p get() = session!!.a.player

    /** media3's MediaControllerImpl: the controller itself. */
    val impl: MediaController get() = this
    val isConnected: Boolean get() = session != null

    val availableSessionCommands: SessionCommands get() = SessionCommands.EMPTY

    fun checkThread() = check(Looper.myLooper() == applicationLooper) { "MediaController method is called from a wrong thread" }

    /** SessionResult -100 (session disconnected) when no session is joined. */
    fun sendCustomCommand(command: SessionCommand, args: Bundle): ListenableFuture<SessionResult> {
        val s = session ?: return Futures.immediateFuture(SessionResult(-100))
        // media3 answers a custom command the controller was not granted with a permission-denied
        // result; this stub hands every command to the session's callback.
        return s.a.callback.onCustomCommand(s, info, command, args)
    }

    /**
     * media3 allows release to be repeated; a second call here unbinds again, which Android
     * rejects with IllegalArgumentException.
     */
    fun release() {
        session?.a?.h?.g?.list?.remove(info)
        session = null
        context.unbindService(connection)
    }

    override fun G() = p.G()
    override fun I() = p.I()
    override fun w() = p.w()
    override fun H(listener: b0_2) = p.H(listener)
    override fun r(listener: b0_2) = p.r(listener)
    override fun a() = p.a()
    override fun A() = p.A()
    override fun E(surfaceView: SurfaceView) = p.E(surfaceView)
    override fun P() = p.P()
    override fun O() = p.O()
    override fun b() = p.b()
    override fun g(playWhenReady: Boolean) = p.g(playWhenReady)
    override fun n() = p.n()
    override fun i(parameters: X_2) = p.i(parameters)
    override fun v() = p.v()
    override fun d(positionMs: Long) = p.d(positionMs)
    override fun h() = p.h()
    override fun x() = p.x()
    override fun J(parameters: s0_2) = p.J(parameters)
    override fun j() = p.j()
    override fun k() = p.k()
    override fun l() = p.l()
    override fun m() = p.m()
    override fun e(repeatMode: Int) = p.e(repeatMode)
    override fun L(item: M_2) = p.L(item)
    override fun R() = p.R()
    override fun getAvailableCommands() = p.availableCommands
    override fun clearVideoSurface() = p.clearVideoSurface()
    override fun setVolume(volume: Float) = p.setVolume(volume)
    override fun getVolume() = p.volume

    companion object {
        @JvmStatic
        fun releaseFuture(future: MediaControllerHolder) {
            future.cancel(false)
            future.controller?.release()
        }
    }
}
