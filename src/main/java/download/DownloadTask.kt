@file:Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")

package download

import android.os.AsyncTask
import fetch.FetchClient

/** Fetches url into path in the background, then tells the client's listener on the main thread. */
class DownloadTask(
    val client: FetchClient,
    private val url: String,
    private val path: String,
    private val header: String?,
) : AsyncTask<Void, Void, Boolean>() {
    override fun doInBackground(vararg params: Void?): Boolean = client.fetch(url, path, header)

    override fun onPostExecute(result: Boolean?) {
        client.listener?.onFetchEnded()
    }

    /** Stops the fetch; the listener is then not told. */
    fun cancel() {
        cancel(true)
    }
}
