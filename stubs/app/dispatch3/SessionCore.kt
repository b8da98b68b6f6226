// Stand-ins for media3 session internals that CallbackTask runs steps of, under invented names: the session
// impl as the legacy stub sees it (SessionCore), a controller (MediaItemHolder), the legacy stub
// (MediaSessionServiceBase), its media-key handler (KeyEventHandler), the session service
// (NotificationHolder), queued commands (Command; QueuedCommand, ConnectedControllersManager's AsyncCommand),
// and the MediaUtils statics (ItemHolder, SessionUtils, ResultBuilder, QueueLimits).
package app.dispatch3

import android.graphics.Bitmap
import android.media.MediaDescription
import android.media.browse.MediaBrowser
import android.os.Parcel
import android.view.KeyEvent
import androidx.media3.common.MediaItem

interface MediaItemHolder {
    val callback: Any?
    val remoteUser: Any?
}

interface SessionCore {
    val requests: MutableMap<String?, MediaItemHolder>
    val callbacks: Callbacks
    val sessionStub: Stub
    val compatStub: CompatStub
    val playerInfo: Any?

    fun beforeCommand(holder: MediaItemHolder?)
    fun isSystemController(holder: MediaItemHolder?): Boolean
    fun dispatchKey(event: KeyEvent?, doubleTap: Boolean)
    fun isReleased(): Boolean

    interface Callbacks {
        fun register(callback: Any?, name: String?)
    }

    interface Stub {
        val manager: Manager
    }

    interface Manager {
        fun removeController(holder: MediaItemHolder?)
    }

    interface CompatStub {
        fun dispatchCommand(code: Int, task: Any, remoteUser: Any?, fromMediaButton: Boolean)
    }
}

interface MediaSessionServiceBase {
    val registry: Registry
    val core: SessionCore

    interface Registry {
        fun isCommandAvailable(holder: MediaItemHolder?, code: Int): Boolean
    }
}

interface KeyEventHandler {
    val core: Any?
    var pendingTask: Any?
}

interface NotificationHolder

interface Command {
    fun run()
}

interface QueuedCommand {
    fun run(): com.google.common.util.concurrent.ListenableFuture<*>
}

object ItemHolder {
    /** The period id of the queue entry the player plays now, when the timeline has it. */
    @JvmStatic
    fun findCurrent(player: Any?, queue: List<*>?, playingId: app.sdk.init.G_2?, period: Any?): app.sdk.init.G_2? =
        if (queue.isNullOrEmpty()) null else playingId
}

object SessionUtils {
    /** Applies a state update to the session's player info. */
    @JvmStatic
    fun update(playerInfo: Any?, args: session.SessionArgs?) {
        args?.applyTo(playerInfo)
    }
}

object ResultBuilder {
    /** The legacy browsable item of a media item, with its artwork. */
    @JvmStatic
    fun build(item: MediaItem?, bitmap: Bitmap?): MediaBrowser.MediaItem =
        MediaBrowser.MediaItem(MediaDescription.Builder().setMediaId(item?.mediaId).setIconBitmap(bitmap).build(), MediaBrowser.MediaItem.FLAG_PLAYABLE)

    @JvmStatic
    fun toLegacyDescription(item: MediaItem?, bitmap: Bitmap?): MediaDescription = build(item, bitmap).description

    @JvmStatic
    fun toQueueId(index: Int): Long = index.toLong()
}

object QueueLimits {
    /** The leading items whose parcelled size stays under the 256 KiB binder transaction limit. */
    @JvmStatic
    fun limitSize(items: MutableList<app.compat.MediaItemEntry>): MutableList<app.compat.MediaItemEntry> {
        val parcel = Parcel.obtain()
        try {
            val kept = ArrayList<app.compat.MediaItemEntry>()
            for (item in items) {
                item.description?.writeToParcel(parcel, 0)
                parcel.writeLong(item.queueId)
                if (parcel.dataSize() >= 262144) break
                kept.add(item)
            }
            return kept
        } finally {
            parcel.recycle()
        }
    }
}
