package app.dispatch

import android.content.Context
import app.download.DownloadItem
import app.offline.DownloadRecord
import app.offline.MediaInfo

/** A download as listeners and queries see it at one moment. */
class DownloadStatus(
    @JvmField val mediaInfo: MediaInfo,
    @JvmField val status: Int,
    @JvmField val stopReason: Int,
    @JvmField val bytesDownloaded: Long,
    @JvmField val totalSize: Long,
    @JvmField val downloadPercent: Int,
) : DownloadItem {
    /** What the channel answers for this download: whether its offline licence has ended. */
    override fun describe(context: Context?): Any? = mediaInfo.isExpired()

    companion object {
        @JvmStatic
        fun from(record: DownloadRecord) = DownloadStatus(
            record.mediaInfo, record.state, record.stopReason, record.bytesDownloaded, record.contentLength, record.percent.toInt()
        )
    }
}
