package app.runner

import app.dispatch.OfflineMediaManager

/** A deferred step whose job is chosen by [kind]. Kind 5 hands the offline manager's queued downloads to its store. */
class RunnerTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as OfflineMediaManager).startQueued()
        }
    }
}
