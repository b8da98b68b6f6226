package app.callbacks

/** A download query (kind 1): a filter left null matches every download. */
class SimpleCallback(@JvmField val kind: Int) {
    @JvmField var mediaIds: Array<String>? = null
    @JvmField var statuses: IntArray? = null
}
