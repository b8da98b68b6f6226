/*
 * Runs one deferred action, chosen by an integer type code, against an untyped target and payload
 * that each branch casts to the types it needs. Most branches forward a value to a listener,
 * callback or future. A few do more work: purging offline media records, building a barcode scan
 * result intent, applying a playback info update, and moving a task slot into a coordinator's
 * active set. Several branches post further tasks, including new instances of this class, so one
 * action can trigger follow-up steps on other handlers. A type code that matches none of the
 * numbered cases falls through to the task slot activation branch.
 */
package app.dispatch

import app.bridge.MainThreadResult
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger
import app.fonts.FontLoadCallback
import app.holder.ValueRef
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import app.media.audio.AudioEventTask
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.common.Timeline
import app.media.common.TaskCoordinator
import androidx.media3.common.Format
import app.media.drm.DrmHandle
import app.media.drm.SessionReservation
import androidx.media3.exoplayer.hls.HlsMediaSource
import app.media.hls.SegmentLoaderHost
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import app.media.net.NetworkTypeListener
import androidx.media3.exoplayer.PlaylistTimeline
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.PlaybackInfo
import androidx.media3.exoplayer.ExoPlayerImplInternal
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker
import app.media.util.MediaUtil
import app.media.util.NetworkTypeMonitor
import app.messaging.IntentHandler
import java.util.concurrent.Callable
import app.offline.DownloadRecord
import app.adapter.CalvaRix
import app.player.PlayerHostRef
import app.model.ErrorEvent
import app.runner.RunnerTask
import app.scanner.ScanResult
import app.scanner.ScanSession
import app.storage.OfflineDatabase
import app.tasks.QueuedTask
import app.tasks.TaskOwner
import app.tasks.TaskSlot
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import app.concurrent.CancelledState
import app.concurrent.SettableResult
import app.work.model.EventRelay
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.background.greedy.TimeLimiter
import app.barcode.MetadataKey

import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.ralronia.aegis.player.CalvaRixFragment
import com.ralronia.aegis.player.CalvaRixSupportFragment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Runnable that performs one of several deferred actions, chosen by [type],
 * on the given [target] with the given [payload].
 */
class DispatchTask(@JvmField val target: Any?, @JvmField val payload: Any?, @JvmField val type: Int) : Runnable {
    /**
     * Each branch casts target and payload to the types it expects, so a task built with a type
     * code and mismatched objects fails with a ClassCastException when it runs, not when it is
     * built.
     */
    override fun run() {
        when (type) {
            0 -> {
                val manager = target as OfflineMediaManager
                val mediaIds = payload as Array<String?>?
                if (mediaIds != null && mediaIds.size != 0) {
                    val list = Arrays.asList(*mediaIds)
                    // Duplicates and nulls are dropped before the database work: for example ["a",
                    // null, "a", "b"] gives the set {a, b}, so each id is deleted and updated
                    // once.
                    val uniqueIds = HashSet<String?>(list)
                    uniqueIds.remove(null)
                    val database = OfflineDatabase.getInstance(manager.context)
                    val deletedIds = HashSet<String?>()
                    // The store cleanup further down still runs when the database is null or the
                    // set is empty.
                    if (uniqueIds.size != 0 && database != null) {
                        for (mediaId in uniqueIds) {
                            val whereArgs = arrayOf(mediaId)
                            try {
                                // The queue row is deleted first, and the deleted flag is set
                                // second. A failure in the first step is caught, so the second
                                // step still runs for the same id.
                                database.delete("vdo_queue", "mediaId = ?", whereArgs)
                            } catch (e: SQLiteException) {
                                // Log.getStackTraceString only returns the trace as a string and
                                // writes nothing. The error is dropped here and the loop goes on
                                // to the next step.
                                Log.getStackTraceString(e)
                            } catch (e: IllegalStateException) {
                                Log.getStackTraceString(e)
                            }
                            try {
                                val values = ContentValues()
                                values.put("deleted", 1)
                                // Only ids whose flag update reports success are collected, so
                                // listeners hear only about rows this call actually marked.
                                if (database.updateByMediaId(values, "offline_vdos", mediaId)) {
                                    deletedIds.add(mediaId)
                                }
                            } catch (e: SQLiteException) {
                                Log.getStackTraceString(e)
                            } catch (e: IllegalStateException) {
                                Log.getStackTraceString(e)
                            }
                        }
                    }
                    for (mediaId in deletedIds) {
                        // Each deleted id is announced through a type 1 task on the listener
                        // handler, so listener callbacks run on that handler's thread rather than
                        // inside this loop.
                        manager.listenerHandler.post(DispatchTask(manager, mediaId, 1))
                    }
                    val refreshTask = RunnerTask(manager, 5)
                    manager.taskHandler.post(refreshTask)
                    val store = manager.downloadStore
                    // Every stored download is converted to a status, and all of their media ids
                    // are collected. That covers every known download, not just the ones being
                    // removed.
                    val downloads = store.getDownloads(null)
                    val statuses = ArrayList<DownloadStatus>()
                    val knownIds = HashSet<String>()
                    for (entry in downloads.entries) {
                        val status = DownloadStatus.from(entry.value as DownloadRecord)
                        statuses.add(status)
                        knownIds.add(status.mediaInfo.mediaId)
                    }
                    val collectors = store.collectors
                    if (collectors != null) {
                        for (collector in collectors) {
                            // Each collector receives the ids of all current downloads before any
                            // of them are removed below.
                            collector.mediaIds.addAll(knownIds)
                        }
                    }
                    for (status in statuses) {
                        // Matching is done against the original array, including its duplicates
                        // and nulls. An id listed twice gives two removeDownload calls for the
                        // same status.
                        for (mediaId in mediaIds) {
                            if (status.mediaInfo.mediaId.equals(mediaId)) {
                                try {
                                    store.removeDownload(mediaId)
                                } catch (e: IOException) {
                                    // A failed removal is swallowed the same way, and the
                                    // remaining ids are still processed.
                                    Log.getStackTraceString(e)
                                }
                            }
                        }
                    }
                } else {
                    Log.w("VdoDownloadManager", "no args provided to remove")
                }
            }
            1 -> {
                // Target is the manager and payload the deleted media id. Each registered listener
                // is told in turn.
                for (listener in (target as OfflineMediaManager).listeners) {
                    listener.onDownloadDeleted(payload as String?)
                }
            }
            2 -> (target as StatusNotifier).notifyStatuses(payload as ArrayList<DownloadStatus>?)
            3 -> {
                val fragment = (target as PlayerHostRef).host as CalvaRixFragment
                // Once the object reached through a reports released, no listener is called and c
                // is left unchanged.
                if (fragment.a.isReleased()) {
                    // Nothing to notify once released.
                } else {
                    for (listener in fragment.c) {
                        // The last argument is always false on this path.
                        listener.onInitSuccess(fragment, payload as CalvaRix?, false)
                    }
                }
            }
            4 -> {
                val fragment = (target as PlayerHostRef).host as CalvaRixFragment
                // Every listener in c receives the failure, and then c is cleared. A later
                // dispatch on the same fragment therefore reaches only listeners added after this
                // one.
                for (listener in fragment.c) {
                    listener.onInitFailure(fragment, payload as ErrorEvent?)
                }
                fragment.c.clear()
            }
            5 -> {
                // Unlike cases 4 and 6, the target here is the support fragment itself and not a
                // holder. The payload is a plain message, which is wrapped into an ErrorEvent with
                // fixed numeric fields.
                val fragment = target as CalvaRixSupportFragment
                val listeners = fragment.x0
                for (listener in listeners) {
                    val message = payload as String?
                    listener.onInitFailure(fragment, ErrorEvent(6110, message, -1))
                }
                listeners.clear()
            }
            6 -> {
                // This mirrors case 4 for the support fragment, reaching x0 through a host holder:
                // each listener gets the failure, then x0 is cleared.
                val fragment = (target as PlayerHostRef).host as CalvaRixSupportFragment
                for (listener in fragment.x0) {
                    listener.onInitFailure(fragment, payload as ErrorEvent?)
                }
                fragment.x0.clear()
            }
            7 -> {
                // The network type is read from the monitor when the task runs, not when it was
                // posted.
                val networkType = (target as NetworkTypeMonitor).getNetworkType()
                (payload as NetworkTypeListener).onNetworkTypeChanged(networkType)
            }
            // The target wraps a Flutter MethodChannel.Result, and the payload is passed to
            // success unchanged, including null.
            8 -> ((target as MainThreadResult).delegate as io.flutter.plugin.common.MethodChannel.Result).success(payload)
            9 -> {
                val logger = target as LoginLogger
                val bundle = payload as Bundle?
                if (!CrashShieldHandler.isObjectCrashing(LoginLogger::class.java)) {
                    try {
                        logger.eventLogger.logEventImplicitly("fb_mobile_login_heartbeat", bundle)
                    } catch (th: Throwable) {
                        // Any throwable from logging is handed to the crash shield instead of
                        // propagating out of run.
                        CrashShieldHandler.handleThrowable(th, LoginLogger::class.java)
                    }
                }
            }
            10 -> {
                var imagePath: String? = null
                var segmentIndex = 0
                val session = (target as ScanCallback).session as ScanSession
                val returnImagePath = session.returnImagePath
                val result = payload as ScanResult
                val activity = session.activity
                // The image is built only when the session asks for a path. Otherwise imagePath
                // stays null and no path extra is added.
                if (returnImagePath) {
                    val frame = result.frame
                    val image = frame.image
                    val rect = Rect(0, 0, image.width, image.height)
                    val yuvImage = YuvImage(image.data, frame.imageFormat, image.width, image.height, null)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // The YUV frame is first compressed to JPEG at quality 90 over the full frame
                    // rectangle, because BitmapFactory cannot decode raw YUV data.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream)
                    val jpegBytes = byteArrayOutputStream.toByteArray()
                    val options = BitmapFactory.Options()
                    // A sample size of 2 halves both dimensions, so a 1280x720 frame decodes to a
                    // 640x360 bitmap.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
                    val rotation: Int = frame.rotation
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        // A non-zero rotation produces a rotated copy. For 90 or 270 degrees the
                        // width and height swap, so 640x360 becomes 360x640.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        // The file gets a generated unique name in the activity's cache directory
                        // and is written at JPEG quality 100.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fileOutputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        // If the temporary file cannot be created or written, the scan still
                        // completes, just without an image path.
                        Log.w("g", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.decoded.text)
                val decoded = result.decoded
                intent.putExtra("SCAN_RESULT_FORMAT", decoded.format.toString())
                val rawBytes: ByteArray? = decoded.rawBytes
                // Raw bytes are attached only when present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = decoded.metadata
                if (metadata != null) {
                    val extensionKey = MetadataKey.UPC_EAN_EXTENSION
                    if (metadata.containsKey(extensionKey)) {
                        // The extension extra is added only when the metadata map has that key.
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(extensionKey)!!.toString())
                    }
                    val orientation = metadata.get(MetadataKey.ORIENTATION) as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata.get(MetadataKey.ERROR_CORRECTION_LEVEL) as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    val segments = metadata.get(MetadataKey.BYTE_SEGMENTS) as Iterable<ByteArray>?
                    if (segments != null) {
                        for (segment in segments) {
                            // Segments are numbered from 0 in iteration order, so two segments
                            // produce SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$segmentIndex", segment)
                            segmentIndex++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The intent is set as the activity result before the session is finished.
                activity.setResult(-1, intent)
                session.finishScan()
            }
            // The typeface, possibly null, is handed straight to the callback.
            11 -> (target as FontLoadCallback).onFontLoaded(payload as Typeface?)
            12 -> {
                var positionDiscontinuity = true
                val player = target as ExoPlayerImpl
                val update = payload as ExoPlayerImplInternal.PlaybackInfoUpdate
                // Pending acknowledgements are reduced by the count this update carries, and the
                // state is applied only when none remain. For example, with 3 pending, an update
                // carrying 2 leaves 1 and is not applied, and the next update carrying 1 reaches 0
                // and is applied.
                player.pendingAcks -= update.acks
                val remainingAcks = player.pendingAcks
                // Discontinuity information is recorded even when the state itself is not applied
                // yet, so it carries over to the update that finally brings the count to zero.
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.hasPendingDiscontinuity = true
                }
                if (remainingAcks == 0) {
                    val newState = update.playbackInfo as PlaybackInfo
                    val timeline = newState.timeline
                    // The masking window index and position are reset only when the timeline goes
                    // from non-empty to empty.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be a PlaylistTimeline with exactly one child per
                        // source snapshot. The check fails on a count mismatch, before any
                        // snapshot is changed.
                        val timelines = Arrays.asList(*(timeline as PlaylistTimeline).childTimelines)
                        MediaUtil.checkState(timelines.size == player.sourceSnapshots.size)
                        for (i in 0 until timelines.size) {
                            (player.sourceSnapshots[i] as ExoPlayerImpl.MediaSourceHolderSnapshot).timeline = timelines[i] as Timeline
                        }
                    }
                    val discontinuityPositionUs: Long
                    if (player.hasPendingDiscontinuity) {
                        // When the period and the discontinuity start both match the current
                        // state, the pending discontinuity does not count as a position change.
                        if (newState.periodId.equals(player.playbackState.periodId) &&
                            newState.discontinuityStartUs == player.playbackState.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !newState.periodId.isAd()) {
                                val startUs = newState.discontinuityStartUs
                                val periodUid = newState.periodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                // The start position is moved from period time to window time. For
                                // example, a start of 5,000,000 us in a period whose
                                // positionInWindowUs is 2,000,000 gives 7,000,000.
                                discontinuityPositionUs = startUs + period.positionInWindowUs
                            } else {
                                // Ad periods and an empty timeline use the start position
                                // unchanged.
                                discontinuityPositionUs = newState.discontinuityStartUs
                            }
                        } else {
                            // time unset
                            discontinuityPositionUs = -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuity = false
                        discontinuityPositionUs = -9223372036854775807L
                    }
                    // The pending flag is cleared before the state update, so the next batch of
                    // updates starts fresh. The stored reason is still passed along.
                    player.hasPendingDiscontinuity = false
                    player.updatePlaybackState(
                        newState, 1, positionDiscontinuity, player.pendingDiscontinuityReason,
                        discontinuityPositionUs, -1, false
                    )
                }
            }
            13 -> deliverMessage()
            14 -> notifyListeners()
            15 -> {
                val runner = target as WorkerWrapper
                val future = payload as SettableResult<*>
                // The future is cancelled only when the worker's result future already holds a
                // cancelled state. Otherwise it is left untouched.
                if (runner.resultFuture.value is CancelledState) {
                    future.cancel(true)
                }
            }
            16 -> {
                val relay = target as EventRelay
                (relay.listener as AudioRendererEventListener).onAudioDecoderReleased(payload as String?)
            }
            17 -> {
                val event = payload as AudioSink.AudioTrackConfig?
                val relay = ((target as ValueRef).value as MediaCodecAudioRenderer).eventDispatcher
                // The event is re-posted on the renderer's event dispatcher handler. If that
                // handler is null, the event is dropped.
                val handler = relay.handler as Handler?
                if (handler != null) {
                    handler.post(AudioEventTask(relay, event, 1))
                }
            }
            18 -> {
                val timeLimiter = target as TimeLimiter
                val token = payload as StartStopToken
                // The stop request for the token is passed to the time limiter's launcher with a
                // fixed reason value.
                timeLimiter.launcher.stopWork(token, 3)
            }
            19 -> (target as IntentHandler).handleIntent(payload as Intent?)
            20 -> {
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val supplier = target as Callable<*>
                try {
                    // The callable runs on whatever thread runs this task. Its value completes the
                    // task source, and any Exception it throws becomes the task's failure. Errors
                    // still propagate out of run.
                    taskCompletionSource.setResult(supplier.call())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            21 -> {
                val reservation = target as SessionReservation
                val controller = reservation.controller
                // A session is acquired only while the controller has a non-zero prepare count and
                // the reservation has not been released. The playback looper is required to be set
                // in that state.
                if (controller.prepareCount != 0 && !reservation.isReleased) {
                    val looper = controller.playbackLooper!!
                    val format = payload as Format?
                    reservation.session = controller.acquireSession(looper, reservation.eventDispatcher, format, false)
                    // The reservation is added to the controller's set only after its session was
                    // acquired.
                    controller.reservations.add(reservation)
                }
            }
            22 -> {
                val future = payload as SettableResult<Any?>
                val drmHandle = target as DrmHandle
                try {
                    // The future is completed with null only after release returns, and any
                    // throwable from release fails it instead.
                    drmHandle.drm.release()
                    future.complete(null)
                } catch (e: Throwable) {
                    future.fail(e)
                }
            }
            23 -> {
                val ref = (target as SegmentLoaderHost).ref
                val variant = payload as HlsMultivariantPlaylist.Variant
                ((ref.value as HlsMediaSource).playlistTracker.playlistBundles.get(variant.url) as DefaultHlsPlaylistTracker.MediaPlaylistBundle).invalidate(true)
            }
            24 -> {
                val listeners = target as List<ConstraintListener>
                val tracker = payload as ConstraintTracker
                for (listener in listeners) {
                    // The tracker state is read again for each listener, so every listener
                    // receives the state current at its own call.
                    listener.onConstraintChanged(tracker.state)
                }
            }
            25 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            }
            26 -> {
                val entry = target as DefaultHlsPlaylistTracker.MediaPlaylistBundle
                // The pending flag is cleared before loading, so that loadNow and later refresh
                // scheduling do not treat this load as still pending.
                entry.loadPending = false
                entry.loadNow(payload as Uri?)
            }
            27 -> {
                val task = target as WorkForegroundRunnable
                val future = payload as SettableResult<Any?>
                // If the task's own future is already cancelled, the result future is cancelled
                // too. Otherwise it is chained to the worker's foreground info future.
                if (!(task.future.value is CancelledState)) {
                    future.setFuture(task.worker.getForegroundInfo())
                } else {
                    future.cancel(true)
                }
            }
            28 -> {
                val slot = target as TaskSlot
                val queuedTask = payload as QueuedTask
                // The order is fixed: the queued action runs first, the slot then records it as
                // current, and only then does the slot's start action run.
                queuedTask.action.run()
                slot.current = queuedTask
                slot.startAction.run()
            }
            else -> {
                val coordinator = target as TaskCoordinator
                val slot = payload as TaskSlot
                // All coordinator changes happen under its monitor, so the move from waiting to
                // active and the dispatches are not interleaved with other threads that lock the
                // same coordinator.
                synchronized(coordinator) {
                    val activeSlots = coordinator.active as HashSet<TaskSlot>
                    // The copy of the active set is taken before this slot is added. The slot is
                    // therefore dispatched once explicitly and not again in the loop below, and
                    // changes that dispatch makes to the active set do not disturb the iteration.
                    val snapshot = HashSet<TaskSlot>(activeSlots)
                    (coordinator.waiting as HashSet<TaskSlot>).remove(slot)
                    (coordinator.active as HashSet<TaskSlot>).add(slot)
                    val current = slot.current
                    val handle = current?.handle
                    // The pending entry for the current task's key is removed unless the task has
                    // a handle whose owner is persistent. A null current task or a null key leaves
                    // the map unchanged.
                    if (current == null || handle == null || !(handle.owner as TaskOwner).isPersistent()) {
                        val keySource = slot.current
                        if (keySource?.key() != null) {
                            val pendingByKey = coordinator.pendingByKey as HashMap<Any?, Any?>
                            val removalSource = slot.current
                            pendingByKey.remove(removalSource?.key())
                        }
                    }
                    // The newly activated slot is dispatched first, then every slot that was
                    // already active.
                    coordinator.dispatch(slot)
                    for (other in snapshot) {
                        coordinator.dispatch(other)
                    }
                }
            }
        }
    }

    /**
     * Delivers a player message to its target on the calling thread. Processing is marked in a
     * finally block, so the message counts as processed even when handleMessage throws.
     */
    private fun deliverMessage() {
        val message = payload as PlayerMessage
        try {
            synchronized(message) {
            }
            try {
                message.target.handleMessage(message.messageType, message.payload)
            } finally {
                message.markProcessed(true)
            }
        } catch (e: ExoPlaybackException) {
            // An ExoPlaybackException is logged and rethrown unchecked. Other exceptions pass through
            // unlogged.
            MediaUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    /**
     * Under the processor's lock, every listener is told the work id finished with a false flag,
     * so the listener list cannot change mid-iteration for code that also locks on it.
     */
    private fun notifyListeners() {
        val processor = target as Processor
        val workId = payload as WorkGenerationalId?
        synchronized(processor.lock) {
            for (listener in processor.listeners) {
                listener.onExecuted(workId, false)
            }
        }
    }
}
