// Stands in for WorkManager's WorkLauncher.
package androidx.work.impl

interface WorkLauncher {
    fun stopWork(token: StartStopToken, reason: Int)
}
