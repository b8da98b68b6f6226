package app.request

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.dispatch.ResultListener
import app.model.ErrorEvent
import app.playerconfig.PlayerJsonConfig
import app.youtube.bridge.ResultEntry

/**
 * A request for a media's manifest (TaskRunner kind 3): the media's player config, its encoded id with the
 * key and token of a stored copy, and the listener told the manifest or an error.
 */
class ManifestRequest(
    @JvmField val context: Context,
    @JvmField val config: PlayerJsonConfig,
    @JvmField val encoded: String?,
    @JvmField val key: String?,
    @JvmField val token: String?,
    @JvmField var listener: ResultListener?,
) {
    /** Tells the listener the manifest or the error on the main thread, as TaskRunner kinds 4 and 2 do. */
    fun deliver(entry: ResultEntry?, error: ErrorEvent?) {
        Handler(Looper.getMainLooper()).post {
            synchronized(this) {
                if (entry != null) listener?.onResult(entry) else listener?.onError(error!!)
            }
        }
    }

    fun deliver(error: ErrorEvent) = deliver(null, error)
}
