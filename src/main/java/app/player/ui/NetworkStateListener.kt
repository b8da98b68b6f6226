package app.player.ui

/** Shows the player fragment's message while the device has no network (kind 0). */
class NetworkStateListener(private val fragment: CalvaRixFragment2, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        val message = fragment.messageText ?: return
        message.text = if (connected) "" else "No internet connection"
        message.visibility = if (connected) 8 else 0
    }
}
