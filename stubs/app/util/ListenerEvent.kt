// Stands in for media3's ListenerSet.Event under the invented name app.util.ListenerEvent: run for a listener.
package app.util

interface ListenerEvent {
    fun invoke(listener: Any?)
}
