/*
 * Downloads a poster image into a posters folder under the cache base directory, then records it
 * in the album-art database, pruning first when the table holds more than ten rows. The download
 * runs on the IO dispatcher. The row count is read while holding the DatabaseHolder instance's
 * lock, but prune and insert run after that lock is released.
 */
package app.preload

import android.content.Context
import android.net.Uri
import app.youtube.bridge.DatabaseHolder
import com.ralronia.aegis.player.internal.cache.VideoPreloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import database.UsageDatabaseHelper
import storage.CacheFactory
import java.io.File

class PosterCacheTask(
    private val context: Context,
    private val worker: VideoPreloadWorker,
    private val posterUri: String,
    private val videoId: String?,
    private val title: String?,
    private val album: String?,
    private val artist: String?,
) {
    suspend fun run() {
        val appCtx = context.applicationContext
        val albumArtDatabase = DatabaseHolder.getInstance(appCtx)
        val postersFolder = CacheFactory.getBaseDir(appCtx)
        val filename = Uri.parse(posterUri).lastPathSegment
        // The file name is the URI's last path segment, so a poster ending in /img/a.jpg is saved
        // as posters/a.jpg.
        val target = File(postersFolder, "posters/$filename").absolutePath

        // The fetch blocks its thread while polling, so it runs on Dispatchers.IO; a null result skips all
        // database work.
        val localPath = withContext(Dispatchers.IO) {
            BlockingFetchTask(posterUri, target, videoId).run()
        } ?: return

        var count = 0
        synchronized(albumArtDatabase) {
            val db = (albumArtDatabase.helper as UsageDatabaseHelper).readableDatabase
            val cursor = db.rawQuery("SELECT COUNT(*) FROM pre_cache_album_art", null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A null cursor or an empty result leaves count at 0, so no pruning happens.
                    count = cursor.getInt(0)
                }
                cursor.close()
            }
        }

        // The test is strictly greater: 11 rows trigger a prune and 10 do not.
        if (count > 10) {
            albumArtDatabase.prune()
        }

        albumArtDatabase.insert(videoId, posterUri, localPath, title, album, artist)
    }
}
