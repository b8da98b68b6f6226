package app.download

import app.model.ErrorEvent

/** Told the download options of a media, or why there are none, on the main thread. */
interface ResultCallback {
    fun onOptionsReceived(options: DownloadOptions)
    fun onOptionsNotReceived(error: ErrorEvent)
}
