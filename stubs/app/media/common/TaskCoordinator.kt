// Stands in for a library's task coordinator under the invented name app.media.common.TaskCoordinator:
// slots waiting and active, the pending tasks by key, and dispatch, which runs a slot's start action.
package app.media.common

import app.tasks.TaskSlot

class TaskCoordinator {
    @JvmField val active = HashSet<TaskSlot>()
    @JvmField val waiting = HashSet<TaskSlot>()
    @JvmField val pendingByKey = HashMap<Any?, Any?>()

    fun dispatch(slot: TaskSlot) {
        slot.startAction.run()
    }
}
