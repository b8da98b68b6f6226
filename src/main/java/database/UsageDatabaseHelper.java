/*
 * Creates the SDK's single SQLite database, version 1, by running one CREATE TABLE statement for
 * each entry in TABLES. SQLiteOpenHelper calls onCreate only when it finds no database file.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's SQLite file, with every table that DatabaseHolder serves. */
public class UsageDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each entry is a table name followed by its column list. For example, onCreate turns
     * "sessions (mediaId TEXT, sessionId TEXT)" into "CREATE TABLE sessions (mediaId TEXT,
     * sessionId TEXT)". Tables keyed by mediaId PRIMARY KEY hold at most one row per mediaId.
     */
    private static final String[] TABLES = {
        "crash_log (stacktrace TEXT, timestamp TEXT, crash_data TEXT, is_handled INTEGER, sdk_version TEXT)",
        "usage_log (class_name TEXT, method_name TEXT, count INTEGER)",
        "deletion_entry (mediaId TEXT, canDelete INTEGER)",
        "auto_resume (mediaId TEXT PRIMARY KEY, position TEXT, last_played_at TEXT)",
        "pre_cache_album_art (videoId TEXT, posterUri TEXT, localPath TEXT, title TEXT, album TEXT, artist TEXT)",
        "sessions (mediaId TEXT, sessionId TEXT)",
        "vdo_queue (mediaId TEXT PRIMARY KEY, uri TEXT, mimeType TEXT, title TEXT, expiresAt INTEGER)",
        "offline_vdos (mediaId TEXT PRIMARY KEY, uri TEXT, mimeType TEXT, title TEXT, expiresAt INTEGER, state INTEGER,"
            + " stopReason INTEGER, bytesDownloaded INTEGER, contentLength INTEGER, deleted INTEGER DEFAULT 0)",
    };

    public UsageDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the file. onUpgrade runs
        // only when the stored version is lower.
        super(context, "vdo_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // Runs only when the file is first created. An entry added to TABLES later is not
            // created in an existing file, because onUpgrade does nothing.
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
