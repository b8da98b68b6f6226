package app.preload

import a1.D_2

/**
 * Follows a preload's progress and stops the downloader once maxBytes are downloaded. kind names the
 * downloader: 0 DASH, 1 progressive; both stop alike.
 */
class PreloadRunnable(
    private val maxBytes: Long,
    private val downloader: D_2,
    val kind: Int,
) : D_2.ProgressListener {
    override fun onProgress(contentLength: Long, bytesDownloaded: Long, percentDownloaded: Float) {
        if (bytesDownloaded >= maxBytes) {
            downloader.cancel()
        }
    }
}
