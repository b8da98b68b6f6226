package app.offline

import android.content.ContentValues
import android.database.Cursor

/** One download of the store: its media, the URI it is fetched from, and how far it got. */
class DownloadRecord(@JvmField val mediaInfo: MediaInfo, @JvmField val uri: String, @JvmField val mimeType: String?) {
    @JvmField var state = STATE_QUEUED
    @JvmField var stopReason = 0
    @JvmField var bytesDownloaded = 0L
    @JvmField var contentLength = -1L
    @JvmField var percent = 0f

    /** The row of the record in vdo_queue (request columns only) or offline_vdos. */
    fun toValues(withState: Boolean): ContentValues {
        val values = ContentValues()
        values.put("mediaId", mediaInfo.mediaId)
        values.put("uri", uri)
        values.put("mimeType", mimeType)
        values.put("title", mediaInfo.title)
        values.put("expiresAt", mediaInfo.expiresAt)
        if (withState) {
            values.put("state", state)
            values.put("stopReason", stopReason)
            values.put("bytesDownloaded", bytesDownloaded)
            values.put("contentLength", contentLength)
            values.put("deleted", 0)
        }
        return values
    }

    companion object {
        const val STATE_QUEUED = 0
        const val STATE_STOPPED = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_COMPLETED = 3
        const val STATE_FAILED = 4

        /** Reads a row of vdo_queue or offline_vdos; a queued request has no state columns. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): DownloadRecord {
            fun column(name: String) = cursor.getColumnIndex(name)
            val info = MediaInfo(cursor.getString(column("mediaId")), cursor.getString(column("title")), cursor.getLong(column("expiresAt")))
            val record = DownloadRecord(info, cursor.getString(column("uri")), cursor.getString(column("mimeType")))
            if (column("state") >= 0) {
                record.state = cursor.getInt(column("state"))
                record.stopReason = cursor.getInt(column("stopReason"))
                record.bytesDownloaded = cursor.getLong(column("bytesDownloaded"))
                record.contentLength = cursor.getLong(column("contentLength"))
            }
            return record
        }
    }
}
