// Stands in for a library's task slot under the invented name app.tasks.TaskSlot: its current task and
// the action that starts it.
package app.tasks

class TaskSlot(@JvmField val startAction: Runnable) {
    @JvmField var current: QueuedTask? = null
}
