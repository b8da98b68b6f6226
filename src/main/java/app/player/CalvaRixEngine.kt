package app.player

import E0.D_2
import E0.K_2
import E0.L_2
import E0.M_2
import E0.W_2
import E0.b0_2
import E0.m0_2
import N0.o_2
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.view.SurfaceView
import app.adapter.PlaybackWindow
import app.adapter.VideoSize
import app.analytics.AnalyticsTracker
import androidx.media3.common.Player
import app.base.UuidConstants
import app.config.SecurityLevel
import app.diagnostics.ErrorDetails
import app.media.PlaybackParams
import app.messages.ErrorMessages
import app.model.PlayerConfig
import app.options.OptionValue
import app.playerconfig.ByteCodec
import app.playerconfig.PlayerJsonConfig
import app.source.SourceException
import app.tasks.TaskRunner
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * The engine of one playback request, the concrete CalvaRixBase that SessionLoader builds. loadSession
 * turns the request's otp (or token) and playbackInfo into the session's player config, fetched from the
 * playback API on the playback thread (TaskRunner kind 17 runs [load]), or takes the config of the
 * downloaded copy; message 2 then starts playback. Its own player listener turns the first ready state into
 * the loaded notice and player errors, through [mapError], into message 108.
 */
class CalvaRixEngine(
    context: Context,
    private val holder: Player,
    surfaceView: SurfaceView?,
    analytics: AnalyticsTracker?
) : CalvaRixBase(context, holder, surfaceView, analytics) {
    /** The media's license server, with ":authToken" where licenseToken goes. */
    private var licenseServer: String? = null
    /** "dash" or "h6": the technology sourceUrl is a manifest of. */
    private var tech: String? = null

    private val playerEvents = object : b0_2 {
        override fun N(state: Int) {
            // Sessions the player already held are announced by startPlayback; notifyLoaded runs once.
            if (state == 3) notifyLoaded(true)
        }

        override fun E(error: W_2) {
            val playbackError = error as? o_2 ?: o_2(o_2.TYPE_UNEXPECTED, error.message, error, error.errorCode)
            mainHandler?.obtainMessage(MSG_VDO_ERROR, mapError(playbackError))?.sendToTarget()
        }

        override fun G(timeline: m0_2, reason: Int) {
            val duration = holder.l()
            if (duration > 0) durationMs = duration.toInt()
        }
    }

    override fun loadSession(config: SessionConfig?) {
        val cfg = config ?: return
        session = cfg
        holder.H(playerEvents)
        val window = cfg.initParams
        val ctx = context ?: return
        // Playback is refused while USB debugging is on, unless the request allows it.
        if (!window.allowAdbDebugging && Settings.Global.getInt(ctx.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1) {
            reportAdbDetected()
            return
        }
        // A token request names the media only through its playbackInfo.
        mediaId = window.videoId ?: ByteCodec.extractMediaId(window.playbackInfo)
        val stored = cfg.metadata
        if (stored != null) {
            applyMetadata(stored)
            mainHandler?.sendEmptyMessage(MSG_START_PREPARE)
        } else {
            val url = PlaybackApi.metaUrl(mediaId, window.customPlayerId)
            playbackHandler?.post(TaskRunner(this, LoadRequest(LoadRequest.Source(url)), 17))
        }
    }

    /** Fetches the media's player config from the playback API and starts playback; runs on the playback thread. */
    @Throws(IOException::class, JSONException::class)
    fun load(url: String) {
        val metadata = PlaybackApi.fetch(url)
        if (released) return
        applyMetadata(metadata)
        mainHandler?.sendEmptyMessage(MSG_START_PREPARE)
    }

    /** Takes the media's details, captions, options and source from its player config. */
    @Throws(JSONException::class)
    private fun applyMetadata(metadata: String) {
        val cfg = session ?: return
        val window = cfg.initParams
        val json = PlayerJsonConfig(metadata)
        val overrides = window.configMap?.let { HashMap<String, Any>(it) }
        val mediaConfig = json.toMediaConfig(mediaId, overrides, null, null)
        cfg.metadata = metadata
        selectionInfo = mediaConfig
        config = PlayerConfig.from(mediaConfig)
        durationMs = (mediaConfig.durationMs ?: 0L).toInt()
        captionTracks.clear()
        json.getCaptions(captionTracks)
        // The first technology the player can use: DASH with a Widevine license server, or h6.
        val techs = window.techOverride?.takeIf { it.isNotEmpty() } ?: json.getTechs()
        for (candidate in techs) {
            if (candidate == "dash" && json.config.optJSONObject("dash")?.optJSONObject("licenseServers")?.has("com.widevine.alpha") == true) {
                sourceUrl = json.getManifest("dash")
                licenseServer = json.getWidevineLicenseUrl()
                licenseToken = PlaybackApi.licenseToken(window.token, window.playbackInfo)
                tech = candidate
                return
            }
            if (candidate == "h6") {
                sourceUrl = json.getManifest("h6")
                tech = candidate
                return
            }
        }
    }

    /** Plays the downloaded copy: its manifest, with no license to fetch. */
    override fun prepareOffline() {
        val offline = session?.offlineState ?: return
        sourceUrl = Uri.fromFile(offline.manifest).toString()
        licenseServer = null
        licenseToken = null
        tech = "dash"
    }

    /** The media item of sourceUrl, with its Widevine license request and side-loaded captions. */
    override fun buildMediaItem(userAgent: String?, level: SecurityLevel?): M_2 {
        val url = sourceUrl ?: throw SourceException(1, "The player config offers no playable source")
        val builder = M_2.Builder()
        builder.a = mediaId ?: ""
        builder.b = Uri.parse(url)
        builder.c = if (tech == "h6") "application/x-mpegURL" else "application/dash+xml"
        val server = licenseServer
        val token = licenseToken
        if (server != null && token != null) {
            val drm = D_2(UuidConstants.DRM_SCHEME_UUID)
            drm.e = Uri.parse(server.replace(":authToken", token))
            drm.f["User-Agent"] = userAgent ?: ""
            builder.e = drm
        }
        builder.h = captionTracks.map { caption ->
            val subtitle = K_2(Uri.parse(caption.url))
            subtitle.a = "text/vtt"
            subtitle.e = caption.label
            subtitle.f = caption.language
            L_2(subtitle)
        }
        return builder.a()
    }

    /** A player error keeps the player's own error code; an unspecified one counts as a failed start (6101). */
    override fun mapError(error: o_2?): DetailedError? {
        if (error == null) return null
        val code = if (error.errorCode > W_2.ERROR_CODE_UNSPECIFIED) error.errorCode else 6101
        val details = ErrorDetails(error.errorCode, error.getErrorCodeName(), "type " + error.type, error.message)
        return DetailedError(code, ErrorMessages.forCode(code), details)
    }

    override fun stop() {
        session?.closed = true
        holder.r(playerEvents)
        super.stop()
    }

    override fun setMuted(muted: Boolean) {
        holder.setVolume(if (muted) 0f else 1f)
    }

    override fun isMuted(): Boolean = holder.getVolume() == 0f

    override fun getVideoSize(): VideoSize = holder.A()

    override fun setOption(key: String, value: OptionValue?) {}

    override fun switchSource(window: PlaybackWindow?) {
        if (window != null) loadSession(SessionConfig(window))
    }

    override fun hasActiveRequest(): Boolean = session != null

    override fun getPlaybackParams(): PlaybackParams? = captionTrack

    override fun isLive(): Boolean = session?.isLive == true
}
