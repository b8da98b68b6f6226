// Stands in for datatransport's SQLiteEventStore under the invented name app.persistence.EventStore: the
// events table of its database, read in batches per context, and the counts of dropped events.
package app.persistence

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.reasons.DropReason
import app.transport.TransportContext

class EventStore(private val helper: SQLiteOpenHelper, @JvmField val config: Config) {
    class Config(@JvmField val loadBatchSize: Int)

    fun database(): SQLiteDatabase = helper.writableDatabase

    /** Up to limit events of the context, oldest first. */
    fun loadEvents(db: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<Any?> {
        val events = ArrayList<Any?>()
        db.query(
            "events", arrayOf("_id", "payload"), "backend_name = ? AND priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()), null, null, "_id", limit.toString(),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                events.add(StoredEvent(cursor.getLong(0), context, StoredEvent.Event(cursor.getBlob(1), emptyMap())))
            }
        }
        return events
    }

    fun recordLogEventDropped(count: Long, reason: DropReason, logSource: String) {
        val values = ContentValues()
        values.put("log_source", logSource)
        values.put("reason", reason.ordinal)
        values.put("events_dropped_count", count)
        database().insert("log_event_dropped", null, values)
    }

    companion object {
        /** The ids as an SQL list, as in "(3,7,9)". */
        @JvmStatic
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
