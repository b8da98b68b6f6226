// Stands in for media3's Log helpers under the invented name app.common.LogUtil.
package app.common

object LogUtil {
    @JvmStatic
    fun logFailure(e: Throwable, tag: String, message: String) {
        android.util.Log.w(tag, message, e)
    }

    @JvmStatic
    fun logMessage(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }
}
