// Stands in for media3's MediaControllerHolder under the invented name app.dispatch3.MainHandler: the future
// of a controller, done once the controller is handed over and its session accepted it, failed if refused.
package app.dispatch3

import android.os.Looper
import com.google.common.util.concurrent.AbstractFuture

class MainHandler(looper: Looper) : AbstractFuture<MediaController2>() {
    @JvmField var controller: MediaController2? = null
    private var accepted = false

    fun setController(controller: MediaController2) {
        this.controller = controller
        if (accepted) set(controller)
    }

    fun onAccepted() {
        accepted = true
        controller?.let { set(it) }
    }

    fun onRejected() {
        setException(SecurityException("Session rejected the connection request."))
    }
}
