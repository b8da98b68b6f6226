// Stands in for the Kotlin runtime's Iterable.contains under the invented name app.util.ListUtils.
package app.util

object ListUtils {
    @JvmStatic
    fun contains(list: Iterable<*>?, element: Any?): Boolean = list?.contains(element) == true
}
