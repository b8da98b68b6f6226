/*
 * Builds one auto_resume row from the media id, the given position and the current local time, and
 * writes it with replace through the owner's resume database.
 */
package app.position

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import android.util.Log
import app.player.CalvaRixBase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Saves the engine's media position (kind 1) in auto_resume, where the next session of the media resumes. */
class PositionTask(private val owner: CalvaRixBase, private val positionMs: Long, private val kind: Int) : Runnable {
    override fun run() {
        // The id falls back to the session's init params; with neither id, nothing is saved.
        val mediaId = owner.mediaId ?: owner.session?.initParams?.videoId ?: return
        val values = ContentValues()
        values.put("mediaId", mediaId)
        values.put("position", positionMs.toString())
        // Uses the same pattern and default locale that getResumeEntry parses back into a Date.
        values.put("last_played_at", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
        try {
            owner.resumeDatabase.replace("auto_resume", values)
        } catch (e: SQLiteException) {
            Log.getStackTraceString(e)
        }
    }
}
