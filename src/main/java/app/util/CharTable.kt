package app.util

/** An empty table; every read of it is a no-op left by stripped logging. */
object CharTable {
    @JvmField val chars = CharArray(0)
}
