// Stands in for media3's MediaSession as the notification manager sees it (its token and its listener), and
// its ControllerInfo.
package androidx.media3.session

interface MediaSession {
    val session: Session

    interface Session {
        val token: SessionToken
        var listener: Any?
    }

    class ControllerInfo(@JvmField val packageName: String, @JvmField val uid: Int)
}
