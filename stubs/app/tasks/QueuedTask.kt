// Stands in for a library's queued task under the invented name app.tasks.QueuedTask: its action, the
// handle of its owner, and its key.
package app.tasks

class QueuedTask(@JvmField val action: Runnable, @JvmField val handle: Handle?, private val key: Any?) {
    class Handle(@JvmField val owner: Any?)

    fun key(): Any? = key
}
