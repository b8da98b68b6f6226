package app.player

import android.content.Context
import android.content.Intent
import androidx.media3.exoplayer.drm.MediaDrmCallback
import app.drm.MediaDrmSession
import java.util.UUID
import org.json.JSONObject

/**
 * The player's licence step: posts each key request to the licence URL it names, sends the server's resume
 * setting from the answer ("resume": enabled, position, localValidityMs) to the engine as the local broadcast
 * "server_resume_setting_action" (enabled false when the answer has none), and hands the licence on.
 */
class LicenseCallback(context: Context) : MediaDrmCallback {
    private val broadcasts = A0.c_2.a(context)

    override fun executeKeyRequest(uuid: UUID, request: MediaDrmSession.KeyRequest): ByteArray {
        val answer = JSONObject(PlaybackApi.fetch(request.licenseServerUrl, request.data))
        val resume = answer.optJSONObject("resume") ?: JSONObject()
        val setting = Intent("server_resume_setting_action")
            .putExtra("enabled", resume.optBoolean("enabled"))
            .putExtra("position", resume.optLong("position"))
            .putExtra("localValidityMs", resume.optLong("localValidityMs"))
        broadcasts.c(setting)
        return answer.optString("license").toByteArray()
    }
}
