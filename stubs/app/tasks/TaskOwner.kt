// Stands in for a library's task owner under the invented name app.tasks.TaskOwner.
package app.tasks

interface TaskOwner {
    fun isPersistent(): Boolean
}
