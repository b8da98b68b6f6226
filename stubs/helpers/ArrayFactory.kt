// Stands in for the Kotlin runtime's listOf under the invented name helpers.ArrayFactory.
package helpers

object ArrayFactory {
    @JvmStatic
    fun of(vararg items: Any?): List<Any?> = items.toList()
}
