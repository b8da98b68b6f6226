package app.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.youtube.bridge.DatabaseHolder

/** The offline tables, vdo_queue (requests not yet downloading) and offline_vdos (downloads), in the SDK's database. */
class OfflineDatabase private constructor(private val holder: DatabaseHolder) {
    fun delete(table: String, whereClause: String, whereArgs: Array<String?>): Int = holder.delete(table, whereClause, whereArgs)

    /** Updates the media's row; true when there was one. */
    fun updateByMediaId(values: ContentValues, table: String, mediaId: String?): Boolean = synchronized(holder) {
        holder.helper.writableDatabase.update(table, values, "mediaId = ?", arrayOf(mediaId)) > 0
    }

    /** Writes the media's row, replacing any row of the same media. */
    fun replace(table: String, values: ContentValues) {
        holder.replace(table, values)
    }

    fun query(table: String, selection: String?): Cursor = synchronized(holder) {
        holder.helper.readableDatabase.query(table, null, selection, null, null, null, "rowid")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): OfflineDatabase = OfflineDatabase(DatabaseHolder.getInstance(context))
    }
}
