// Stands in for media3's MediaControllerHolder under the invented name app.dispatch3.MainHandler: the future
// of a controller being built on its application looper.
package app.dispatch3

import android.os.Looper
import com.google.common.util.concurrent.AbstractFuture

class MainHandler(@JvmField val looper: Looper) : AbstractFuture<MediaController2>() {
    fun setController(controller: MediaController2) {
        set(controller)
    }
}
