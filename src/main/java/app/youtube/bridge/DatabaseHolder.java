package app.youtube.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import database.UsageDatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The one holder of the SDK's database: crash and usage logs, deletion entries, resume positions,
 * cached posters and sessions. Its methods lock on the holder, which callers also use as a lock.
 */
public class DatabaseHolder {
    /** The holder once opened, so that a crash report can reach it without a Context. */
    public static DatabaseHolder instance;

    public final UsageDatabaseHelper helper;

    private DatabaseHolder(Context context) {
        helper = new UsageDatabaseHelper(context);
    }

    public static synchronized DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHolder(context.getApplicationContext());
        }
        return instance;
    }

    /** Closes the database; the next getInstance opens it again. */
    public void release() {
        synchronized (DatabaseHolder.class) {
            if (instance == this) {
                instance = null;
            }
        }
        helper.close();
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /** Inserts a row; a failed insert throws SQLiteException. */
    public synchronized long insert(String table, ContentValues values) {
        return helper.getWritableDatabase().insertOrThrow(table, null, values);
    }

    /** Inserts a row, replacing the one with the same key. */
    public synchronized long replace(String table, ContentValues values) {
        return helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Records a cached poster. */
    public synchronized void insert(String videoId, String posterUri, String localPath, String title, String album, String artist) {
        ContentValues values = new ContentValues();
        values.put("videoId", videoId);
        values.put("posterUri", posterUri);
        values.put("localPath", localPath);
        values.put("title", title);
        values.put("album", album);
        values.put("artist", artist);
        insert("pre_cache_album_art", values);
    }

    /** Keeps the ten newest cached posters. */
    public synchronized void prune() {
        helper.getWritableDatabase().delete("pre_cache_album_art",
            "rowid NOT IN (SELECT rowid FROM pre_cache_album_art ORDER BY rowid DESC LIMIT 10)", null);
    }

    /** The saved position and last-played time of a media, or null when none is saved. */
    public synchronized Pair<String, Date> getResumeEntry(String mediaId) {
        Cursor cursor = helper.getReadableDatabase().query("auto_resume",
            new String[] {"position", "last_played_at"}, "mediaId = ?", new String[] {mediaId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Date lastPlayedAt = null;
            try {
                lastPlayedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(cursor.getString(1));
            } catch (ParseException e) {
                Log.getStackTraceString(e);
            }
            return new Pair<>(cursor.getString(0), lastPlayedAt);
        } finally {
            cursor.close();
        }
    }

    /** Stores an error in crash_log, which CrashLogSyncer uploads. */
    public synchronized void reportError(Throwable error, Object crashData, boolean handled) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        ContentValues values = new ContentValues();
        values.put("stacktrace", Log.getStackTraceString(error));
        values.put("timestamp", dateFormat.format(new Date()));
        values.put("crash_data", crashData == null ? null : crashData.toString());
        values.put("is_handled", handled ? 1 : 0);
        values.put("sdk_version", "1.28.10");
        helper.getWritableDatabase().insert("crash_log", null, values);
    }
}
