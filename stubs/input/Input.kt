// Stand-ins under invented names: a small map (the Kotlin runtime's LinkedHashMap with a capacity), a key
// event's code and action, and the handler of a key.
package input

class CompactMap<K, V>(capacity: Int) : LinkedHashMap<K, V>(capacity)

interface KeyEventInfo {
    val code: Int
    val action: Int
}

interface KeyHandler {
    fun handleKey(down: Boolean, code: Int, action: Int, eventTime: Long)
}
