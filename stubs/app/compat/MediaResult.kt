// Stands in for MediaBrowserServiceCompat.Result and MediaSessionCompat.QueueItem under invented names.
package app.compat

interface MediaResult {
    fun sendResult(result: Any?)
    fun sendError()
}

class MediaItemEntry(item: Any?, @JvmField val description: android.media.MediaDescription?, @JvmField val queueId: Long)
