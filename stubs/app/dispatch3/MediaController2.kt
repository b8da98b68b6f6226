// Stands in for media3's MediaController under the invented name app.dispatch3.MediaController2, with its
// impl, its listeners and its application looper. No session answers it in this build, so it stays
// unconnected: no commands, an empty timeline, idle, and custom commands end in SessionResult -100.
package app.dispatch3

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArrayList

class MediaController2(
    @JvmField val context: Context, @JvmField val token: PlayerConfig, @JvmField val connectionHints: Bundle,
    @JvmField val listener: Any?, @JvmField val applicationLooper: Looper, @JvmField val holder: MainHandler,
    @JvmField val bitmapLoader: Any?,
) {
    @JvmField val impl = Impl()
    @JvmField val listeners = CopyOnWriteArrayList<Any?>()

    class Impl {
        @JvmField var isConnected = false

        fun availableCommands(): Commands = Commands.EMPTY

        fun sendCustomCommand(command: PlayerInfo, args: Bundle): ListenableFuture<SessionOutcome> =
            Futures.immediateFuture(SessionOutcome(-100))
    }

    fun checkThread() {
        check(Looper.myLooper() == applicationLooper) { "MediaController method is called from a wrong thread" }
    }

    fun attach(listener: Any?) {
        listeners.add(listener)
    }

    /** The current timeline's windows. */
    fun currentState(): List<Any?> = emptyList()

    /** The playback state, 1 (idle). */
    fun state(): Int = 1
}
