/*
 * Runs a DownloadTask on a FetchClient whose listener shares an AtomicBoolean with this thread,
 * then waits on that flag and returns the target path.
 */
package app.preload

import app.seek.SeekCallback
import download.DownloadTask
import fetch.FetchClient
import java.util.concurrent.atomic.AtomicBoolean

class BlockingFetchTask(
    private val url: String,
    private val path: String,
    private val header: String?,
) {
     fun run(): String? {
        val finished = AtomicBoolean()

        val client = FetchClient().apply {
            listener = SeekCallback(finished, 2)
        }

        val args = arrayOf<Void>()

        DownloadTask(client, url, path, header).execute(*args)

        // Polls until the callback marks the download as finished.
        while (!finished.get()) {
            // The flag is checked every 100 ms, and the wait has no upper bound.
            Thread.sleep(100)
        }
        return path
    }
}
