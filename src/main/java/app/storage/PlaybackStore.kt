package app.storage

import android.content.Context

/** Where each video stopped: the saved position (ms, as text) and when it was saved, by media id. */
class PlaybackStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("vdo_playback_positions", Context.MODE_PRIVATE)

    fun getSavedPosition(mediaId: String?): Pair<String?, Long> =
        Pair(prefs.getString("$mediaId.position", null), prefs.getLong("$mediaId.time", 0L))

    companion object {
        private var instance: PlaybackStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): PlaybackStore =
            instance ?: PlaybackStore(context!!.applicationContext).also { instance = it }
    }
}
