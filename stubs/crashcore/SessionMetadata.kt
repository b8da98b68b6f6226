// Stands in for Crashlytics' UserMetadata under the invented name crashcore.SessionMetadata: the user id
// reference and the store it writes to.
package crashcore

interface SessionMetadata {
    val userIdRef: Any
    val store: Any
}
