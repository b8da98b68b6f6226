package app.dispatch

/** Hears of the offline manager's downloads on the main thread: status changes and deletions. */
interface StatusNotifier {
    fun notifyStatuses(statuses: ArrayList<DownloadStatus>?)
    fun onDownloadDeleted(mediaId: String?)
}
