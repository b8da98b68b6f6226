package fetch

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Fetches a URL into a file over HTTP; its listener hears when a fetch task has ended. */
class FetchClient {
    var listener: Listener? = null
    /** Why the last failed fetch failed (its HTTP status, for one the server refused). */
    var error: IOException? = null

    interface Listener {
        fun onFetchEnded()
    }

    /**
     * GETs the URL into the file at path, creating its folder. header, when it reads "Name: value", is
     * sent with the request. A failed fetch leaves no file and returns false.
     */
    fun fetch(url: String, path: String, header: String?): Boolean {
        val file = File(path)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val colon = header?.indexOf(':') ?: -1
            if (colon > 0) {
                connection.setRequestProperty(header!!.substring(0, colon).trim(), header.substring(colon + 1).trim())
            }
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            file.parentFile?.mkdirs()
            connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            return true
        } catch (e: IOException) {
            Log.w("FetchClient", Log.getStackTraceString(e))
            error = e
            file.delete()
            return false
        } finally {
            connection.disconnect()
        }
    }
}
