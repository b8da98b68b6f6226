// Stand-ins under invented names: a key event's code and action, and the handler of a key.
package input

interface KeyEventInfo {
    val code: Int
    val action: Int
}

interface KeyHandler {
    fun handleKey(down: Boolean, code: Int, action: Int, eventTime: Long)
}
