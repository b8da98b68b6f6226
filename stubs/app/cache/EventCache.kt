// Stands in for a library's event codes and pending events under the invented name app.cache.EventCache.
package app.cache

object EventCache {
    @JvmField val blocked = ArrayList<Int?>()
    @JvmField val pending = ArrayList<Int?>()
    @JvmField @Volatile var count = 0
    private val events = ArrayList<Any?>()

    @JvmStatic
    fun pendingList(): MutableList<Any?> = events
}
