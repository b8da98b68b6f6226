// Stand-in for androidx.window's Consumer of window layout values.
package layout

fun interface LayoutConsumer {
    fun accept(value: Any?)
}
