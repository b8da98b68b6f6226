package app.offline

/** The media of an offline download: its id, its title and when its offline licence ends (epoch ms). */
class MediaInfo(@JvmField val mediaId: String, @JvmField val title: String?, @JvmField val expiresAt: Long) {
    /** Whether the offline licence has ended; it ends at expiresAt itself. */
    fun isExpired(): Boolean = System.currentTimeMillis() >= expiresAt
}
