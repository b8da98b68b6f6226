package app.report

import android.content.Context
import android.util.Log

/** Reports a failure the player survived, with what it was doing, to the log. */
class FailureReporter private constructor() {
    fun report(e: Exception, extra: Any?, handled: Boolean) {
        Log.w("CalvaRixReport", "handled=$handled extra=$extra", e)
    }

    companion object {
        private val instance = FailureReporter()

        @JvmStatic
        fun getInstance(context: Context): FailureReporter = instance
    }
}
