/*
 * Runs one of eleven unrelated jobs on whatever thread executes it, picked by the integer in
 * playerId, with the five untyped fields cast to the types that job needs. Jobs handle HTTP
 * fetches, audio track release, media-session commands, browse paging, queue building, auth
 * recovery and WebView HTTP-auth forwarding. Several jobs hand their result to another thread
 * through a shared lock, condition, ConditionVariable or counter. The caller must pair each
 * playerId with fields of exactly the types that branch casts to, or run throws
 * ClassCastException.
 */
package app.task

import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioSink
import app.auth.AuthClient
import app.auth.AuthException
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.MediaItem
import app.adapter.PlayerWrapper.Timeline
import app.channel.AuthCallback
import com.google.common.collect.ImmutableList
import app.common.LogUtil
import util.FutureTransforms
import util.Logger2
import app.compat.MediaItemEntry
import app.compat.MediaResult
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import app.concurrent.SettableResult
import androidx.media3.session.ConnectedControllersManager
import app.dispatch.DispatchTask
import app.dispatch2.DispatchRunnable
import Y1.b0_2
import session.BundleParser
import session.ControllerRecord
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.SessionCommand
import app.dispatch3.QueueLimits
import app.dispatch3.QueuedCommand
import app.dispatch3.ResultBuilder
import session.SessionForwardTask
import session.SessionFunction
import app.dispatch3.TaskDispatcher
import app.holder.ValueRef
import com.google.common.util.concurrent.Futures
import app.legacy.LegacyStubHolder
import app.util.AuthErrorType
import webviewbridge.ReplyHandler
import webviewbridge.ClientProxy
import webviewbridge.CompatClientProxy
import com.facebook.internal.security.OidcSecurityUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** Runnable whose work is selected by [playerId]; the other fields hold that work's arguments. */
class BackgroundTask(
    val activity: Any?,
    val player: Any?,
    val playerUid: Any?,
    val receiver: Any?,
    val data: Any?,
    val playerId: Int
) : Runnable {

    /**
     * The custom command string goes into playerUid and the MediaResult into receiver, and this
     * always selects branch 5.
     */
    constructor(first: MediaSessionLegacyStub?, second: ControllerRecord?, third: MediaResult?, data: Bundle?, fourth: String?) :
            this(first, second, fourth, third, data, 5)

    /**
     * Keeps the WebView callback arguments for branch 9 and the default branch: the handler goes
     * into receiver, the fourth string into playerUid and the fifth into data, matching the order
     * in which run passes them back on.
     */
    constructor(
        first: WebViewClient?,
        second: WebView?,
        third: HttpAuthHandler?,
        fourth: String?,
        fifth: String?,
        playerId: Int
    ) : this(
        activity = first,
        player = second,
        playerUid = fourth,
        receiver = third,
        data = fifth,
        playerId = playerId
    )

    /**
     * Reorders its arguments: the String fifth argument lands in playerUid and the fourth in data,
     * while first, second and third go to activity, player and receiver.
     */
    constructor(
        first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: String?, playerId: Int
    ) : this(first, second, fifth, third, fourth, playerId)

    /**
     * Each branch reads the fields only through its own casts, so field names say nothing about
     * their contents; for example receiver holds a lock in branch 0 but a MediaResult in branch 5.
     */
    override fun run() {
        when (this.playerId) {
            // Fetches a JSON document from the URL in activity and stores one member, named by
            // playerUid, into the shared ref, then wakes a thread waiting on the condition.
            0 -> {
                val condition = this.data as Condition
                val activity = this.activity as URL
                val player = this.player as Ref.ObjectRef<String?>
                val playerUid = this.playerUid as String
                val receiver = this.receiver as ReentrantLock
                val connection = activity.openConnection() as HttpURLConnection
                try {
                    try {
                        // The whole body is read as UTF-8 text into memory before parsing.
                        val reader1 = BufferedReader(
                            InputStreamReader(
                                connection.inputStream, Charsets.UTF_8
                            )
                        )
                        val response = reader1.readText()
                        connection.inputStream.close()
                        // optString does not throw for a missing key, so only I/O or JSON parse
                        // failures reach the catch below.
                        player.element = JSONObject(response).optString(playerUid)
                    } catch (e: Exception) {
                        // On failure the ref's element is left unchanged and the waiter must cope
                        // with whatever it held before.
                        Log.d(
                            OidcSecurityUtil::class.java.name,
                            e.message ?: "Error getting public key"
                        )
                    }
                } finally {
                    // This finally runs on success and on a caught failure alike, so the waiter is
                    // signalled in both cases.
                    connection.disconnect()
                    // Condition.signal requires the owning ReentrantLock to be held, hence the
                    // withLock around it.
                    receiver.withLock {
                        condition.signal()
                    }
                }
            }

            // Releases an AudioTrack, then in all cases notifies listeners and updates the shared
            // release bookkeeping.
            1 -> {
                val receiver = this.activity as AudioTrack
                val activity = this.player as ValueRef?
                val playerUid = this.playerUid as Handler
                val action = this.receiver as AudioSink.AudioTrackConfig?
                val data = this.data as ConditionVariable
                try {
                    receiver.flush()
                    receiver.release()
                } finally {
                    // The DispatchTask is posted only when a ref was supplied and the handler's
                    // looper thread is still alive, since a post to a dead thread would never run.
                    if (activity != null && playerUid.looper.thread.isAlive) {
                        playerUid.post(DispatchTask(activity, action, 17))
                    }
                    // Opens the ConditionVariable so anyone blocked on this release resumes even
                    // if flush or release threw.
                    data.complete()
                    synchronized(AudioOutput.releaseLock) {
                        // Decrement and test happen under AudioOutput.releaseLock so two finishing
                        // releases cannot both see zero; the last pending release shuts the
                        // executor down and clears the shared field.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }

            // Runs the queued command and, when its future completes, runs a DispatchRunnable with
            // the controller, record and both flags.
            2 -> {
                val receiver =
                    this.activity as ConnectedControllersManager
                // With directExecutor the listener runs on the thread that completes the future,
                // or at once if it is already done.
                val activity = this.player as QueuedCommand
                val playerUid = this.playerUid as AtomicBoolean?
                val action = this.receiver as ControllerRecord?
                val data = this.data as AtomicBoolean?
                activity.run().addListener(
                    DispatchRunnable(
                        receiver, playerUid, action, data, 3
                    ), MoreExecutors.directExecutor()
                )
            }

            // Asks the session core for the browse root and hands the result to a thread blocked
            // on the ConditionVariable.
            3 -> {
                val receiver =
                    this.activity as MediaSessionLegacyStub
                val activity = this.playerUid as ControllerRecord?
                val playerUid = this.receiver as b0_2?
                val action = this.player as AtomicReference<Any?>
                val data = this.data as ConditionVariable
                val task = receiver.core.requestRoot(activity, playerUid)
                // The result is stored before complete() so a thread woken by the
                // ConditionVariable is sure to see it in the AtomicReference.
                action.set(task)
                data.complete()
            }

            // Called once per finished bitmap future; only the call that brings the counter up to
            // the item count builds the result list.
            4 -> {
                val receiver = this.player as AtomicInteger
                val activity = this.playerUid as ImmutableList<*>
                val action = this.receiver as ArrayList<*>
                val data = this.data as SettableResult<Any?>
                // Example: with three media items the first two calls just increment to 1 and 2,
                // and the third call, reaching 3, builds and sets the list.
                if (receiver.incrementAndGet() == activity.size) {
                    val mediaItems = mutableListOf<Any?>()
                    for (i in action.indices) {
                        // Futures in action line up by index with the media items in playerUid,
                        // and a null entry means that item has no bitmap.
                        val future = action[i] as ListenableFuture<*>?
                        val result = future?.let {
                            try {
                                // getDone expects the future to have finished, which holds here
                                // because this runs only after every future has counted in.
                                return@let Futures.getDone(it) as Bitmap?
                            } catch (e: CancellationException) {
                                LogUtil.logFailure(e, "MLSLegacyStub", "Failed to get bitmap")
                            } catch (e: ExecutionException) {
                                LogUtil.logFailure(e, "MLSLegacyStub", "Failed to get bitmap")
                            }
                            // A cancelled or failed load yields a null bitmap; the item is still
                            // added, so the output keeps one entry per input item.
                            null
                        }
                        mediaItems.add(ResultBuilder.build(activity[i] as MediaItem, result))
                    }
                    data.set(mediaItems)
                }
            }

            // Runs a custom session command named by the string in playerUid and reports the
            // outcome through the MediaResult in receiver.
            5 -> {
                val receiver = this.activity as MediaSessionLegacyStub
                val activity = this.player as ControllerRecord?

                val player = SessionCommand(Bundle.EMPTY, this.playerUid as String?)
                // The command carries empty extras here; the caller's Bundle is passed separately
                // to runCustomCommand.
                if (!receiver.validator.isCommandAvailable(activity, player)) {
                    (this.receiver as MediaResult).sendError()
                } else {
                    // When the returned future finishes, TaskDispatcher forwards its outcome to
                    // the MediaResult.
                    val submitTask = receiver.core.runCustomCommand(activity, player, this.data as Bundle?)
                    (submitTask as ListenableFuture<*>).addListener(
                        TaskDispatcher(
                            submitTask, this.receiver as MediaResult?, 2
                        ), MoreExecutors.directExecutor()
                    )
                }
            }

            // Loads the children of the parent id in playerUid, paged when the extras ask for a
            // valid page and unpaged otherwise.
            6 -> {
                val activity = this.activity as MediaSessionLegacyStub
                val playerUid = this.player as ControllerRecord?
                if (!activity.validator.hasCommand(playerUid, 50003)) {
                    (this.receiver as MediaResult).sendResult(null)
                } else {
                    val extras = this.data as Bundle?
                    val receiver = this.receiver as MediaResult?
                    val data = this.playerUid as String?
                    if (extras != null) {
                        // The session's class loader is set before any read so parcelables inside
                        // the extras can be unparcelled.
                        extras.classLoader = activity.core.context.getClassLoader()
                        try {
                            // getInt returns 0 for a missing key, so extras without a page size
                            // fail the pageSize > 0 test and fall back to loading everything.
                            val page = extras.getInt("android.media.browse.extra.PAGE")
                            val pageSize = extras.getInt("android.media.browse.extra.PAGE_SIZE")
                            // Example: page 2 with pageSize 20 takes the paged path, while page -1
                            // or pageSize 0 falls through to the unpaged load.
                            if (page >= 0 && pageSize > 0) {
                                val bundle = BundleParser.parse(activity.core.context, extras)
                                // The core's future is mapped through SessionFunction before
                                // SessionForwardTask passes the result to the MediaResult.
                                val future = FutureTransforms.transform(
                                    activity.core.getChildren(playerUid, data, page, pageSize, bundle),
                                    SessionFunction(activity, 1)
                                )
                                future.addListener(
                                    SessionForwardTask(
                                        future,
                                        receiver,
                                        1
                                    ), MoreExecutors.directExecutor()
                                )
                                // Returning here prevents the unpaged load below from also
                                // answering the same request.
                                return
                            }
                        } catch (e: BadParcelableException) {
                            // Fall through and load all children without paging.
                        }
                    }
                    // Reached for null extras, invalid paging values or unreadable extras: the
                    // request asks for offset 0 and Int.MAX_VALUE items with no extra parameters.
                    val future = FutureTransforms.transform(
                        activity.core.getChildren(playerUid, data, 0, Int.MAX_VALUE, null),
                        SessionFunction(activity, 1)
                    )
                    future.addListener(
                        SessionForwardTask(
                            future,
                            receiver,
                            1
                        ), MoreExecutors.directExecutor()
                    )
                }
            }

            // Builds the legacy queue once all artwork futures have finished, using the same
            // count-to-size gate as branch 4, with the media items in playerUid.
            7 -> {
                val receiver = this.activity as LegacyStubHolder
                if ((this.player as AtomicInteger).incrementAndGet() == (this.playerUid as ArrayList<*>).size) {
                    val activity = mutableListOf<MediaItemEntry>()
                    val action = this.receiver as ArrayList<*>
                    for (u in action.indices) {
                        val future = action[u] as ListenableFuture<*>?
                        val result = future?.let {
                            try {
                                // A missing, cancelled or failed artwork future leaves the
                                // description without a bitmap rather than dropping the item.
                                return@let Futures.getDone(it) as Bitmap?
                            } catch (e: CancellationException) {
                                LogUtil.logFailure(e, "MediaSessionLegacyStub", "Failed to get bitmap")
                            } catch (e: ExecutionException) {
                                LogUtil.logFailure(e, "MediaSessionLegacyStub", "Failed to get bitmap")
                            }
                            null
                        }
                        val list = (this.playerUid as ArrayList<*>)[u] as MediaItem
                        val legacyParcelIfNeeded = ResultBuilder.toLegacyDescription(
                            list, result
                        )
                        // Each entry's queue id comes from its index in the item list, so order in
                        // the queue matches order in playerUid.
                        activity.add(
                            MediaItemEntry(
                                null, legacyParcelIfNeeded, ResultBuilder.toQueueId(u)
                            )
                        )
                    }
                    // At SDK level 21 or higher the full list is sent; below that it is first
                    // passed through QueueLimits.limitSize.
                    if (Logger2.sdkInt >= 21) {
                        MediaSessionLegacyStub.sendItems(
                            (receiver.handler as MediaSessionLegacyStub).session, activity
                        )
                    } else {
                        val cache: MutableList<MediaItemEntry> =
                            QueueLimits.limitSize(activity)
                        // A message is logged only when the sent count differs from the timeline's
                        // window count, e.g. "Sending 50 items out of 80".
                        if (cache.size != (this.data as Timeline).windowCount()) {
                            LogUtil.logMessage(
                                "MediaSessionLegacyStub",
                                "Sending " + cache.size + " items out of " + (this.data as Timeline).windowCount()
                            )
                        }
                        MediaSessionLegacyStub.sendItems(
                            (receiver.handler as MediaSessionLegacyStub).session, cache
                        )
                    }
                }
            }

            // Handles a recoverable auth failure, either launching the recovery screen or
            // reporting the exception to the callback.
            8 -> {
                val receiver = this.activity as AuthClient
                val activity = this.player as Boolean
                val playerUid = this.data as UserRecoverableAuthException
                val data = this.receiver as AuthCallback
                // Recovery is tried only when the flag in player is true and the client has no
                // pending operation; otherwise the error goes straight to the callback.
                if (activity && receiver.pendingOperation == null) {
                    val activity = receiver.activity
                    // Without an activity to launch from, recovery cannot start, so the callback
                    // gets an error carrying the exception's message.
                    if (activity == null) {
                        data.onError(
                            AuthException(
                                "user_recoverable_auth",
                                "Cannot recover auth because app is not in foreground. ${playerUid.localizedMessage}"
                            )
                        )
                    } else {
                        val intent = playerUid.a?.let {
                            Intent(it)
                        }
                        if (intent == null) {
                            // Any index other than 0, 1 or 2 logs nothing; in every case the
                            // callback still gets the error below.
                            when (AuthErrorType.indexOf(playerUid.b)) {
                                0 -> {
                                    Log.w(
                                        "Auth",
                                        "Make sure that an intent was provided to class instantiation."
                                    )
                                }

                                1 -> {
                                    Log.e(
                                        "Auth",
                                        "This shouldn't happen. Gms API throwing this exception should support the recovery Intent."
                                    )
                                }

                                2 -> {
                                    Log.e(
                                        "Auth",
                                        "this instantiation of UserRecoverableAuthException doesn't support an Intent."
                                    )
                                }
                            }
                            // With no recovery screen to show, the failure goes to the callback.
                            data.onError(AuthException("user_recoverable_auth", playerUid.localizedMessage))
                        } else {
                            // The token request, with the callback and the string in playerUid, is
                            // made before the recovery activity is started.
                            receiver.requestTokens(
                                "getTokens", null, null, null, data, this.playerUid as String?
                            )
                            activity.startActivityForResult(intent, 53294)
                        }
                    }
                } else {
                    // Same error as the no-intent case, sent without attempting recovery.
                    data.onError(AuthException("user_recoverable_auth", playerUid.localizedMessage))
                }
            }

            9 -> {
                // The classic and compat paths pass different ReplyHandler values (3 here, 4
                // below).
                val player = ReplyHandler(3)
                // Passes the proxy itself, the WebView, the auth handler and the two strings on to
                // the proxy's api with the reply handler.
                val receiver1 = this.activity as ClientProxy
                receiver1.api.onHttpAuthRequest(
                    receiver1,
                    this.player as WebView?,
                    this.receiver as HttpAuthHandler?,
                    this.playerUid as String?,
                    this.data as String?,
                    player
                )
            }

            else -> {
                // Catches every playerId not matched above, including negative values, and treats
                // it as the compat WebView auth request.
                val player = ReplyHandler(4)
                // The call mirrors branch 9 but goes through CompatClientProxy's api.
                val receiver1 = this.activity as CompatClientProxy
                receiver1.api.onHttpAuthRequest(
                    receiver1,
                    this.player as WebView?,
                    this.receiver as HttpAuthHandler?,
                    this.playerUid as String?,
                    this.data as String?,
                    player
                )
            }
        }
    }

}
