// Stand-ins for Guava's ImmutableList and its builder under invented names.
package collect

class ListUtils private constructor(items: List<Any?>) : List<Any?> by items {
    companion object {
        @JvmStatic
        fun copyOf(items: Collection<Any?>) = ListUtils(items.toList())
    }
}

interface ListBuilder {
    fun build(): List<Any?>
}
