// Stands in for media3's ConnectedControllersManager.
package androidx.media3.session

import android.os.IBinder
import session.ControllerRecord

/**
 * In media3 this is a generic concrete class; here only the calls are declared.
 */
interface ConnectedControllersManager {
    val lock: Any

    /** Runs the controller's queued commands. */
    fun enqueue(controller: ControllerRecord?)
    fun hasCommand(controller: ControllerRecord?, code: Int): Boolean
    fun isCommandAvailable(controller: ControllerRecord?, command: SessionCommand): Boolean
    fun isConnected(controller: ControllerRecord?): Boolean
    fun addController(binder: IBinder, controller: ControllerRecord?, sessionCommands: Any?, playerCommands: Any?)
    fun getQueue(controller: ControllerRecord?): Queue?

    /** A controller's command sequence. */
    interface Queue {
        fun nextSequence(): Int
    }
}
