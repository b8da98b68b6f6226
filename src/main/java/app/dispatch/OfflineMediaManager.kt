package app.dispatch

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.callbacks.SimpleCallback
import app.download.ListResultListener
import app.offline.DownloadRecord
import app.offline.DownloadStore
import app.runner.RunnerTask
import app.storage.OfflineDatabase
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService
import download.DownloadServiceBase
import i8.d_2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's offline media. A queued download waits in vdo_queue until the task thread hands it to the
 * download store; listeners hear of status changes and deletions on the main thread. The download
 * service finds the store under VdoDownloadService.
 */
class OfflineMediaManager private constructor(@JvmField val context: Context) {
    @JvmField val taskHandler: Handler
    @JvmField val listenerHandler = Handler(Looper.getMainLooper())
    @JvmField val listeners = CopyOnWriteArraySet<StatusNotifier>()
    @JvmField val downloadStore: DownloadStore
    /** Sends the download service its intents. */
    @JvmField val serviceHelper = d_2(context)

    init {
        val thread = HandlerThread("VdoDownloadManager")
        // A daemon, so that the manager's thread never keeps a process alive alone.
        thread.isDaemon = true
        thread.start()
        taskHandler = Handler(thread.looper)
        downloadStore = DownloadStore(context) { record ->
            val status = DownloadStatus.from(record)
            for (listener in listeners) {
                listenerHandler.post(DispatchTask(listener, arrayListOf(status), 2))
            }
        }
        DownloadServiceBase.E[VdoDownloadService::class.java] = downloadStore
    }

    fun addListener(listener: StatusNotifier) {
        listeners.add(listener)
    }

    fun removeListener(listener: StatusNotifier) {
        listeners.remove(listener)
    }

    /** Queues the download; the task thread then hands it to the store. */
    fun enqueue(record: DownloadRecord) {
        OfflineDatabase.getInstance(context).replace("vdo_queue", record.toValues(false))
        taskHandler.post(RunnerTask(this, 5))
    }

    /** Hands each queued download to the store. Runs on the task thread. */
    fun startQueued() {
        val database = OfflineDatabase.getInstance(context)
        val queued = ArrayList<DownloadRecord>()
        database.query("vdo_queue", null).use { cursor ->
            while (cursor.moveToNext()) {
                queued.add(DownloadRecord.fromCursor(cursor))
            }
        }
        for (record in queued) {
            database.delete("vdo_queue", "mediaId = ?", arrayOf(record.mediaInfo.mediaId))
            downloadStore.addDownload(record)
        }
    }

    /** Answers, on the main thread, the downloads that match the query. */
    fun query(query: SimpleCallback, callback: ListResultListener) {
        taskHandler.post {
            val ids = query.mediaIds
            val result = ArrayList<DownloadStatus>()
            for (record in downloadStore.getDownloads(query.statuses).values) {
                if (ids == null || record.mediaInfo.mediaId in ids) {
                    result.add(DownloadStatus.from(record))
                }
            }
            listenerHandler.post { callback.onResult(result) }
        }
    }

    companion object {
        /** The manager once made; the download service and the workers reach it through getInstance. */
        @JvmField var instance: OfflineMediaManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): OfflineMediaManager =
            instance ?: OfflineMediaManager(context.applicationContext).also { instance = it }
    }
}
