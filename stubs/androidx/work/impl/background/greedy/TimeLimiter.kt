// Stands in for WorkManager's TimeLimiter under the invented name app.work.timeout.WorkTimeoutScheduler:
// the launcher it stops timed-out work with.
package app.work.timeout

class WorkTimeoutScheduler(@JvmField val starter: Any?)
