// Stands in for media3's MediaControllerHolder: the future of a controller, done once the controller is
// handed over and its session accepted it, failed if refused.
package androidx.media3.session

import android.os.Looper
import com.google.common.util.concurrent.AbstractFuture

class MediaControllerHolder(looper: Looper) : AbstractFuture<MediaController>() {
    @JvmField var controller: MediaController? = null
    private var accepted = false

    fun setController(controller: MediaController) {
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
