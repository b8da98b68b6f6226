package app.player.ui2

import androidx.lifecycle.Observer

/** Hands each new value of the session handler's LiveData to the overlay's action. */
class SessionHandlerObserver(private val action: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action(value)
    }
}
