// Stands in for media3's Assertions and Log under the invented name app.media.util.MediaUtil.
package app.media.util

import android.util.Log

object MediaUtil {
    @JvmStatic
    fun checkState(expression: Boolean) {
        H0.c_2.l(expression)
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
