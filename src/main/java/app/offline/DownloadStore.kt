package app.offline

import E0.A_2
import E0.C_2
import E0.F_2
import E0.G_2
import E0.H_2
import E0.I_2
import E0.M_2
import E0.O_2
import a1.D_2
import android.content.Context
import android.net.Uri
import app.player.OfflineMedia
import app.player.PlaybackApi
import app.storage.OfflineDatabase
import com.google.common.collect.ImmutableList
import download.DownloadServiceBase
import storage.CacheFactory
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The downloads of offline media. Each is fetched on a thread of the store by media3's downloader for its
 * MIME type, into the app's media cache, and kept as a row of offline_vdos; a completed DASH download also
 * keeps what the player plays offline (its manifest and its player config) as the media's [OfflineMedia].
 * [listener] hears of each change, with the store's lock held.
 */
class DownloadStore(private val context: Context, private val listener: (DownloadRecord) -> Unit) :
    DownloadServiceBase.DownloadManager {
    /** Gathers the media ids that the store knows. */
    class Collector {
        @JvmField val mediaIds: MutableSet<String> = HashSet()
    }

    private class Task(val downloader: D_2) {
        var future: Future<*>? = null
    }

    @JvmField var collectors: MutableList<Collector>? = null
    private val downloads = LinkedHashMap<String, DownloadRecord>()
    private val running = HashMap<String, Task>()
    private val executor: ExecutorService = Executors.newFixedThreadPool(2) { task -> Thread(task, "VdoDownload").also { it.isDaemon = true } }
    private var prepared = false

    /** Loads the recorded downloads once, and resumes those not ended; rows flagged deleted stay out. */
    @Synchronized
    fun prepare() {
        if (prepared) {
            return
        }
        prepared = true
        OfflineDatabase.getInstance(context).query("offline_vdos", "deleted = 0").use { cursor ->
            while (cursor.moveToNext()) {
                val record = DownloadRecord.fromCursor(cursor)
                downloads[record.mediaInfo.mediaId] = record
                if (record.state == DownloadRecord.STATE_QUEUED || record.state == DownloadRecord.STATE_DOWNLOADING) {
                    start(record)
                }
            }
        }
    }

    /** The downloads in the given states (all when null), by media id. */
    @Synchronized
    fun getDownloads(states: IntArray?): Map<String, DownloadRecord> {
        prepare()
        return downloads.filterValues { states == null || it.state in states }
    }

    /** Records the download, replacing any of the same media, and starts it. */
    @Synchronized
    fun addDownload(record: DownloadRecord) {
        prepare()
        running.remove(record.mediaInfo.mediaId)?.downloader?.cancel()
        downloads[record.mediaInfo.mediaId] = record
        start(record)
    }

    /** Stops the media's download and deletes what it cached and its offline copy; its offline_vdos row is left as it is. */
    @Throws(IOException::class)
    fun removeDownload(mediaId: String?) {
        val record: DownloadRecord?
        val task: Task?
        synchronized(this) {
            prepare()
            record = downloads.remove(mediaId)
            task = running.remove(mediaId)
        }
        if (task != null) {
            task.downloader.cancel()
            try {
                task.future?.get()
            } catch (e: Exception) {
                // Its end was a cancellation or failure; the content goes either way.
            }
        }
        record?.let { downloader(it).remove() }
        OfflineMedia(context, mediaId).dir.deleteRecursively()
    }

    /** Stop reason 0 resumes a stopped or failed download; any other reason stops it. */
    @Synchronized
    override fun setStopReason(contentId: String?, stopReason: Int) {
        prepare()
        val record = downloads[contentId] ?: return
        record.stopReason = stopReason
        if (stopReason != 0) {
            running[contentId]?.downloader?.cancel()
            if (record.state == DownloadRecord.STATE_QUEUED || record.state == DownloadRecord.STATE_DOWNLOADING) {
                record.state = DownloadRecord.STATE_STOPPED
            }
            changed(record)
        } else if (record.state == DownloadRecord.STATE_STOPPED || record.state == DownloadRecord.STATE_FAILED) {
            start(record)
        }
    }

    private fun start(record: DownloadRecord) {
        val id = record.mediaInfo.mediaId
        record.state = if (record.stopReason == 0) DownloadRecord.STATE_QUEUED else DownloadRecord.STATE_STOPPED
        changed(record)
        if (record.stopReason != 0) {
            return
        }
        val task = Task(downloader(record))
        running[id] = task
        task.future = executor.submit {
            synchronized(this) {
                if (running[id] !== task) {
                    return@submit
                }
                record.state = DownloadRecord.STATE_DOWNLOADING
                changed(record)
            }
            val state = try {
                task.downloader.a { length, bytes, percent -> progress(record, task, length, bytes, percent) }
                if (record.mimeType == "application/dash+xml") {
                    val metadata = PlaybackApi.fetch(PlaybackApi.metaUrl(id, null))
                    CacheFactory.getCache(context).read(record.uri).use { OfflineMedia(context, id).save(it, metadata) }
                }
                DownloadRecord.STATE_COMPLETED
            } catch (e: CancellationException) {
                DownloadRecord.STATE_STOPPED
            } catch (e: InterruptedException) {
                DownloadRecord.STATE_STOPPED
            } catch (e: IOException) {
                DownloadRecord.STATE_FAILED
            }
            synchronized(this) {
                if (running[id] === task) {
                    running.remove(id)
                    record.state = state
                    if (state == DownloadRecord.STATE_COMPLETED) {
                        record.percent = 100f
                    }
                    changed(record)
                }
            }
        }
    }

    /** Listeners hear of progress each time the whole percentage grows. */
    @Synchronized
    private fun progress(record: DownloadRecord, task: Task, length: Long, bytes: Long, percent: Float) {
        if (running[record.mediaInfo.mediaId] !== task) {
            return
        }
        val grew = percent.toInt() > record.percent.toInt()
        record.bytesDownloaded = bytes
        record.contentLength = length
        record.percent = percent
        if (grew) {
            changed(record)
        }
    }

    private fun changed(record: DownloadRecord) {
        OfflineDatabase.getInstance(context).replace("offline_vdos", record.toValues(true))
        listener(record)
    }

    /** DASH media takes the DASH downloader; any other type is fetched whole. */
    private fun downloader(record: DownloadRecord): D_2 {
        val factory = CacheFactory.createCacheSourceFactory(context)
        val local = H_2(Uri.parse(record.uri), record.mimeType, null, null, emptyList<Any>(), null, ImmutableList.of<Any>(), null, -9223372036854775807L)
        val item = M_2(record.mediaInfo.mediaId, C_2(A_2()), local, G_2(F_2()), O_2.J, I_2.d)
        val direct = S0.a_2(0)
        return if (record.mimeType == "application/dash+xml") S0.c_2(item, factory, direct) else V0.a_2(item, factory, direct)
    }
}
