// Stands in for Firebase's delegating future under the invented name app.controls.TaskHolder: its task.
package app.controls

interface TaskHolder {
    val task: Any?
}
