package app.download

import android.content.Context
import app.model.ErrorEvent
import app.player.PlaybackApi
import app.transport.EventBuilder
import download.DownloadTask
import fetch.FetchClient
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder

/**
 * Fetches the download options of a media from the playback API and tells the pending callback on the
 * main thread. The API's base URL is the system property aegis.api.url.
 */
class DownloadSession(private val context: Context) : FetchClient.Listener {
    @JvmField var pendingResult: ResultCallback? = null
    @JvmField var job: DownloadTask? = null
    @JvmField var builder: EventBuilder? = null
    private var request: Map<String, String?> = emptyMap()
    private var file: File? = null

    fun downloadOptionsWithOtp(otp: String, playbackInfo: String, customPlayerId: String?, callback: ResultCallback?) {
        fetch(linkedMapOf("otp" to otp, "playbackInfo" to playbackInfo, "customPlayerId" to customPlayerId), callback)
    }

    fun downloadOptionsWithToken(token: String, videoId: String, customPlayerId: String?, callback: ResultCallback?) {
        fetch(linkedMapOf("token" to token, "mediaId" to videoId, "customPlayerId" to customPlayerId), callback)
    }

    private fun fetch(params: Map<String, String?>, callback: ResultCallback?) {
        job?.cancel()
        pendingResult = callback
        request = params
        val query = params.filterValues { it != null }.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val target = File.createTempFile("download_options", ".json", context.cacheDir)
        file = target
        val client = FetchClient()
        client.listener = this
        job = DownloadTask(client, PlaybackApi.baseUrl() + "/api/offline/options?" + query, target.path, null)
        job!!.execute()
    }

    override fun onFetchEnded() {
        val callback = pendingResult ?: return
        pendingResult = null
        val failure = job?.client?.error
        job = null
        val target = file ?: return
        val options = try {
            // A refused or failed request left no file: the reason, with the server's status, is reported.
            failure?.let { throw it }
            DownloadOptions(request, JSONObject(target.readText()))
        } catch (e: Exception) {
            // The codes of offline metadata that cannot be read (TaskRunner kind 7).
            callback.onOptionsNotReceived(ErrorEvent(if (e is JSONException) 3101 else 5125, e.toString(), -1))
            return
        } finally {
            target.delete()
        }
        callback.onOptionsReceived(options)
    }
}
