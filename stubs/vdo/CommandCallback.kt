// Stands in for media3's MediaNotificationManager custom-command callback under the invented name
// vdo.CommandCallback: a failed command is logged.
package vdo

import com.google.common.util.concurrent.FutureCallback

class CommandCallback(private val action: String?) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        val code = (result as? androidx.media3.session.SessionResult)?.resultCode ?: 0
        if (code != 0) android.util.Log.w("MediaNtfMng", "custom command $action not executed: $code")
    }

    override fun onFailure(t: Throwable) {
        android.util.Log.w("MediaNtfMng", "custom command $action failed", t)
    }
}
