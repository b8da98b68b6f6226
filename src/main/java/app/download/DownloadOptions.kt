package app.download

import app.offline.DownloadRecord
import app.offline.MediaInfo
import org.json.JSONObject

/** What the playback API offers for saving a media offline, with the credentials it was asked with. */
class DownloadOptions(@JvmField val request: Map<String, String?>, json: JSONObject) {
    @JvmField val mediaId: String = json.getString("mediaId")
    @JvmField val title: String? = json.optString("title")
    @JvmField val url: String = json.getString("url")
    @JvmField val mimeType: String? = if (json.has("mimeType")) json.getString("mimeType") else null
    /** How long the offline licence lasts, in seconds from when the download is queued. */
    @JvmField val licenseDuration: Long = json.getLong("licenseDuration")

    /** The download these options describe; its licence ends licenseDuration seconds from now. */
    fun toRecord() = DownloadRecord(MediaInfo(mediaId, title, System.currentTimeMillis() + licenseDuration * 1000), url, mimeType)

    /** The options as the Dart side reads them, and gives back as downloadOptions when it enqueues. */
    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>(request)
        map["mediaId"] = mediaId
        map["title"] = title
        map["licenseDuration"] = licenseDuration
        return map
    }
}
