/*
 * Installed as an uncaught exception handler, it searches the throwable and its causes for a stack
 * frame that FrameMatcher accepts. On a match it reports the top-level throwable through
 * PluginErrorWrapper and a CrashEvent, and in every case it then passes the throwable to the
 * wrapped handler.
 */
package app.crash

import analytics.CrashEvent
import errors.PluginErrorWrapper
import events.EventType
import frames.FrameMatcher
import support.CrashHelper
import java.lang.Thread.UncaughtExceptionHandler

class CrashHandler(val defaultHandler: UncaughtExceptionHandler?) :
    UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var local: Throwable? = null

        // Walks the cause chain; reports once if any frame matches, then always delegates.
        run {
            var current: Throwable? = e
            // Stops at the end of the chain, or when a throwable is its own cause, which would
            // otherwise loop forever.
            while (current != null && current !== local) {
                val stackTrace = current.stackTrace
                for (frame in stackTrace)
                    if (FrameMatcher.isReportable(frame)) {
                        // The original e is reported, not the cause whose frame matched.
                        PluginErrorWrapper.handle(e)
                        CrashEvent.create(e, EventType.CrashReport).send()
                        return@run
                    }
                local = current
                current = current.cause
            }
        }

        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        var instance: CrashHandler? = null
        val helper = CrashHelper(3)
    }
}
