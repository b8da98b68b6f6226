// Stands in for media3's MediaSessionService: updates a session's notification and removes a session.
package androidx.media3.session

interface MediaSessionService {
    fun onUpdateNotification(session: MediaSession?, startInForegroundRequired: Boolean)
    fun removeSession(session: MediaSession?)
}
