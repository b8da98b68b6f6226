// Stand-ins for a screen list under invented names: the callback of a list view, the list's state with its
// renderer and snapshot cache, and an item.
package screens

interface ScreenCallback {
    val view: View

    interface View {
        val owner: Any?
    }
}

interface ScreenState {
    var selectedId: String?
    val renderer: Renderer

    interface Renderer {
        val manager: Manager
        var dirty: Boolean
        fun refresh()
    }

    interface Manager {
        val cache: Cache
    }

    interface Cache {
        val entries: MutableMap<Int, Any>
    }
}

interface ScreenItem {
    fun snapshot(): Any?
    fun position(): Int
}
