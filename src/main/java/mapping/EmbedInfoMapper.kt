package mapping

import app.adapter.PlaybackWindow

/** A load's window as the Dart side's embedInfo names it. */
object EmbedInfoMapper {
    @JvmStatic
    fun toMap(window: PlaybackWindow?): HashMap<String, Any?>? = if (window == null) null else hashMapOf(
        "offline" to window.offline, "mediaId" to window.videoId, "otp" to window.token, "playbackInfo" to window.playbackInfo,
    )
}
