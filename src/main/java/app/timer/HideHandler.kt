package app.timer

import android.content.Context
import android.os.Handler
import app.callback.ViewCallback

/** A delayed call back into a view on its context's main thread; clearing callback disarms it. */
class HideHandler(context: Context) : Runnable {
    @JvmField var callback: ViewCallback? = null
    @JvmField val handler: Any = Handler(context.mainLooper)

    override fun run() {
        callback?.showDebugToast()
    }
}
