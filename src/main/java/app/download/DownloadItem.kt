package app.download

import android.content.Context

/** An item of a download query's result. */
interface DownloadItem {
    fun describe(context: Context?): Any?
}
