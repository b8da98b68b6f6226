// Stands in for WorkManager's TimeLimiter: the launcher it stops timed-out work with.
package androidx.work.impl.background.greedy

import androidx.work.impl.WorkLauncher

class TimeLimiter(@JvmField val launcher: WorkLauncher)
