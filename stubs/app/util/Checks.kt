// Stands in for media3's Log and Assertions under the invented name app.util.Checks.
package app.util

import android.util.Log

object Checks {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun checkState(expression: Boolean) {
        H0.c_2.l(expression)
    }
}
