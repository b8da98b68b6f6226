/*
 * Runs one of many small jobs from a single Runnable: run() switches on kind and casts target and
 * argument to the types that branch expects, so each kind must be created with matching objects or
 * the first cast throws ClassCastException. Kinds 0 to 28 have their own branches and any other
 * value falls to the crash-report branch. The jobs forward results and errors to listeners,
 * resolve a dash manifest, merge refreshed tokens, update player views, store caption and speed
 * preferences with analytics events, queue and persist app events, and record crashes. Shared
 * state lives in the targets and in static fields such as the app-event queue's pending flush and
 * the EventCache counters, which the kinds that touch them read and update.
 */
package app.tasks

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.Surface
import android.view.View
import android.widget.EditText
import app.adapter.PlayerEventListener
import androidx.media3.common.PlaybackParameters
import app.base.TaskResultValue
import app.cache.EventCache
import app.caption.CaptionSearchAdapter
import app.common.CrashCounters
import app.controls.TaskHolder
import app.crash.CrashHandler
import app.crash.CrashReportTask
import app.dispatch.ResultListener
import app.display.SurfaceHolder
import app.callbacks.ResultCallback
import app.diagnostics.ErrorDetails
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.appevents.SessionEventsState
import app.future.ErrorHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.lifecycle.ReleaseGuard
import app.log.Logger2
import app.messages.ErrorMessages
import app.model.ErrorEvent
import app.model.Track
import app.player.DetailedError
import app.player.LoadRequest
import app.player.CalvaRixEngine
import app.player.PlaybackState
import app.player.PlayerDelegate
import app.player.SessionHandle
import app.player.CalvaRixBase
import app.player.VideoSurface
import app.playerconfig.ByteCodec
import app.prefs.PreferenceStore
import app.request.ManifestRequest
import app.util.RequestHolder
import app.locale.Localizer
import app.surface.SurfaceCallback
import app.text.EditTextWatcher
import app.token.CachedToken
import app.token.GraphCallback
import app.token.GraphResponse
import app.token.RequestBatch
import app.token.TokenRefresher
import app.view.ViewRefFactory
import app.watermark.WatermarkSet
import app.youtube.bridge.ComponentHolder
import app.youtube.bridge.DatabaseHolder
import app.youtube.bridge.ResultEntry
import io.flutter.plugins.firebase.crashlytics.FlutterError
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException

/** Runs one of several small tasks, selected by [kind], on [target] with [argument]. */
class TaskRunner(val target: Any?, val argument: Any?, val kind: Int) : Runnable {

    /**
     * Kind 4 delivers a result entry. The listener is read and called while holding the
     * ManifestRequest's monitor, the same lock kind 2 takes for errors, so both kinds deliver one
     * at a time per holder. With no listener set, the entry is dropped.
     */
    private fun notifyListener() {
        val holder: ManifestRequest = this.target as ManifestRequest
        val entry: ResultEntry = this.argument as ResultEntry
        synchronized(holder) {
            val listener: ResultListener? = holder.listener
            if (listener != null) {
                listener.onResult(entry)
            }
        }
    }

    /**
     * Kind 19 adds one app event to the queue for its token and app pair, then either flushes at
     * once or makes sure a delayed flush is pending.
     */
    private fun scheduleFlush() {
        val accessTokenAppId: AccessTokenAppIdPair = this.target as AccessTokenAppIdPair
        val event: AppEvent = this.argument as AppEvent
        // The whole step is skipped while the crash shield marks AppEventQueue as crashing, and
        // any Throwable raised inside is passed to the shield rather than thrown out of run().
        if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
            try {
                val store = AppEventQueue.appEventCollection
                synchronized(store) {
                    val queue = store.getQueue(accessTokenAppId)
                    // If no queue exists for the pair, getQueue returns null and the event is not
                    // stored.
                    queue?.enqueue(event)
                }
                // Flushes at once only when flush behaviour is not EXPLICIT_ONLY and more than 100
                // events are stored in total; for example, the 101st stored event triggers an
                // EVENT_THRESHOLD flush. Under EXPLICIT_ONLY the code always falls through to
                // scheduling.
                if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY && AppEventQueue.appEventCollection.eventCount() > 100) {
                    AppEventQueue.flush(FlushReason.EVENT_THRESHOLD)
                } else if (AppEventQueue.scheduledFuture == null) {
                    AppEventQueue.scheduledFuture = AppEventQueue.singleThreadExecutor.schedule(AppEventQueue.flushRunnable, 15, TimeUnit.SECONDS)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
            }
        }
    }

    /**
     * Every branch ends in Unit. Exceptions a branch does not catch propagate to whatever runs
     * this task.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // Kind 0 sets the current thread's priority and, when one is given, its StrictMode
                // thread policy before running the wrapped Runnable. Neither setting is restored
                // afterwards, so both stay on the thread.
                val config = this.target as ThreadConfig
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.policy
                if (policy != null) {
                    android.os.StrictMode.setThreadPolicy(policy)
                }
                (this.argument as Runnable).run()
                Unit
            }
            1 -> {
                val callable = this.target as Callable<*>
                // Kind 1 passes the Callable's result to onSuccess and any Exception from call()
                // to onFailure. Because onSuccess runs inside the same try, an Exception thrown by
                // onSuccess itself is also reported through onFailure.
                val future: ErrorHandler = (this.argument as TaskHolder).task as CrashTrackingTask
                try {
                    future.onSuccess(callable.call())
                } catch (e: Exception) {
                    future.onFailure(e)
                }
                Unit
            }
            2 -> {
                val holder: ManifestRequest = this.target as ManifestRequest
                val error: ErrorEvent = this.argument as ErrorEvent
                // Kind 2 is the error twin of notifyListener: the ErrorEvent goes to onError under
                // the holder's monitor, and nothing happens when no listener is set.
                synchronized(holder) {
                    val listener: ResultListener? = holder.listener
                    if (listener != null) {
                        listener.onError(error)
                    }
                }
                Unit
            }
            3 -> {
                val holder: ManifestRequest = this.target as ManifestRequest
                val type: String? = this.argument as String?
                try {
                    // Only the type "dash" is handled. A null or any other type delivers error
                    // 1222 to the holder.
                    if (type != null && type == "dash") {
                        // The config's dash manifest is the fallback. A URI resolved from the
                        // decoded encoded data, key and token replaces it when the URI is
                        // non-null.
                        var manifest: String? = holder.config.getManifest(type)
                        try {
                            val uri: Uri? = CaptionSearchAdapter.resolveUri(holder.context, ByteCodec.decode(holder.encoded), holder.key, holder.token)
                            if (uri != null) {
                                manifest = uri.toString()
                            }
                        } catch (e: Exception) {
                            // A resolving failure is reported to the DatabaseHolder and does not
                            // abort the step, so the config manifest is still used.
                            DatabaseHolder.getInstance(holder.context).reportError(e, null, true)
                        }
                        // When there is neither a config manifest nor a resolved URI, error 3107
                        // is delivered and nothing is loaded.
                        if (manifest == null) {
                            holder.deliver(ErrorEvent(3107, ErrorMessages.forCode(3107), -1))
                        } else {
                            ComponentHolder('\u0000', 22).load(holder.context, manifest, holder)
                        }
                    } else {
                        holder.deliver(ErrorEvent(1222, ErrorMessages.forCode(1222), -1))
                    }
                } catch (e: Exception) {
                    // A failure here, such as a malformed dash entry in the config, is delivered
                    // to the holder as kind 17 reports a failed load.
                    android.util.Log.getStackTraceString(e)
                    val chars: CharArray = ByteCodec.chars
                    // A JSONException maps to code 3100 and any other exception to 5124. Both are
                    // built with -1 as the last ErrorEvent field, as are the other errors in this
                    // branch.
                    val code = if (e is JSONException) 3100 else 5124
                    holder.deliver(ErrorEvent(code, ErrorMessages.forCode(code), -1))
                }
                Unit
            }
            4 -> {
                notifyListener()
                Unit
            }
            5 -> {
                val task = this.argument as Runnable
                val guard = this.target as ReleaseGuard
                // Kind 5 calls release() in finally, so the guard is released even when the task
                // throws. The exception still propagates out of run().
                try {
                    task.run()
                } finally {
                    guard.release()
                }
                Unit
            }
            6 -> {
                val callbacks = this.target as ArrayList<Pair<*, *>>
                val batch = this.argument as RequestBatch
                // Kind 6 first completes every queued GraphCallback with its paired GraphResponse,
                // in list order, before any token state is read.
                for (pair in callbacks) {
                    val first = pair.first as GraphCallback
                    val second = pair.second
                    first.onCompleted(second as GraphResponse)
                }
                for (request in batch.requests) {
                    val cachedToken = request.cachedToken
                    val item = request.item
                    val refreshing = request.refreshing
                    val permissions = request.permissions
                    val declined = request.declined
                    val expired = request.expired
                    val refresher = request.refresher
                    // inProgress belongs to the request's refresher. It is cleared in the finally
                    // below for every request, whether the token was saved, skipped or an
                    // exception escaped.
                    val inProgress = refresher.inProgress
                    var token: String? = item.token
                    val expiresAt = item.expiresAt
                    val dataExpiry = item.dataExpiry
                    var domain: String? = item.domain
                    try {
                        val store = TokenRefresher.store
                        // Nothing is saved when the store holds no cached token.
                        if (store.state().cached != null) {
                            val current = store.state().cached
                            // The cached token is replaced only when it belongs to the same user,
                            // compared by value, and the response is a refresh or carries a
                            // token or an absolute expiry. An expiresIn value alone does not
                            // qualify.
                            if (current?.userId == cachedToken.userId && (refreshing.get() || token != null || expiresAt != 0)) {
                                // An absolute expiresAt in seconds wins; for example, 2000 becomes
                                // Date(2000000) in milliseconds. Otherwise expiresIn seconds are
                                // added to the current time, so 3600 gives one hour from now. When
                                // both are 0, the cached expiry is kept.
                                var expires = cachedToken.expires
                                if (item.expiresAt != 0) {
                                    expires = Date(item.expiresAt * 1000L)
                                } else if (item.expiresIn != 0) {
                                    val time = Date().time
                                    expires = Date(item.expiresIn * 1000L + time)
                                }
                                // A response without a token or domain keeps the cached value for
                                // that field.
                                token = token ?: cachedToken.token
                                domain = domain ?: cachedToken.domain
                                // Permissions, declined and expired come from the response only
                                // when refreshing is set. Otherwise they and appId, userId and
                                // source are carried over. The refresh time is now, and
                                // dataExpiry, when given, is converted from seconds to
                                // milliseconds.
                                val newToken = CachedToken(token, cachedToken.appId, cachedToken.userId, if (refreshing.get()) permissions else cachedToken.permissions, if (refreshing.get()) declined else cachedToken.declined, if (refreshing.get()) expired else cachedToken.expired, cachedToken.source, expires, Date(), if (dataExpiry != null) Date(dataExpiry * 1000) else cachedToken.dataExpiry, domain)
                                store.state().save(newToken, true)
                            }
                        }
                    } finally {
                        inProgress.set(false)
                    }
                }
                Unit
            }
            7 -> {
                val state = this.target as PlaybackState
                if (!state.cancelled) {
                    // Kind 7 reports only while the state is not cancelled. A null exception gives
                    // code 4102 named "NoOfflineMeta", a JSONException gives 3101, and any other
                    // exception gives 5125. Each error is named by its simple class name and
                    // carries its message.
                    val error = this.argument as Exception?
                    val code = if (error == null) 4102 else if (error is JSONException) 3101 else 5125
                    val details = ErrorDetails(-1, if (error != null) error.javaClass.simpleName else "NoOfflineMeta", null, error?.message)
                    state.reportError(DetailedError(code, ErrorMessages.forCode(code), details))
                }
                Unit
            }
            8 -> {
                val delegate = this.target as PlayerDelegate
                val surface = this.argument as VideoSurface
                // Kind 8 creates the loading label and stores it on the delegate before adding it.
                // The Localizer looks up the waiting-message key and falls back to the app string
                // resource.
                delegate.loadingView = android.widget.TextView(surface.context)
                val context = surface.context
                val string = context.getString(2131952079)
                val text = Localizer.getInstance(context).getString("VDO_WAITING_FOR_VIDEO", string)
                delegate.loadingView.setText(text)
                delegate.loadingView.setTextColor(-1)
                // The label uses WRAP_CONTENT (-2) in both directions and gravity 17
                // (Gravity.CENTER), so it sits centred in the surface. Its text colour -1 is
                // opaque white.
                val params = android.widget.FrameLayout.LayoutParams(
                    -2,
                    -2,
                    17
                )
                surface.addView(delegate.loadingView, params)
                Unit
            }
            9 -> {
                val delegate = this.target as PlayerDelegate
                val listeners = delegate.listeners
                val request = delegate.currentRequest
                // Kind 9 needs both a listener list and a current request. Each listener receives
                // the request's source and the ErrorEvent argument.
                if (listeners != null && request != null) {
                    for (listener in listeners) {
                        listener.onError(request.source, this.argument as ErrorEvent)
                    }
                }
                Unit
            }
            10 -> {
                val listeners = (this.target as PlayerDelegate).listeners
                if (listeners != null) {
                    val request = this.argument as RequestHolder
                    // Kind 10 calls onLoading only when the request's PlaybackState is not
                    // stalled. A null listener list skips the branch entirely.
                    if (!(request.state as PlaybackState).stalled) {
                        for (listener in listeners) {
                            listener.onLoading(request.source)
                        }
                    }
                }
                Unit
            }
            11 -> {
                // When hostRef is null or its get() returns null, kind 11 does nothing.
                val callback = (this.target as CalvaRixBase).hostRef?.get()
                if (callback != null) {
                    val watermarks = this.argument as Array<WatermarkSet>
                    val playerView = callback.player
                    // Watermarks reach the subtitle overlay only while the player view is not
                    // released and its state receiver is not active. Otherwise they are discarded.
                    if (!playerView.released && !playerView.stateReceiverActive) {
                        playerView.subtitleOverlay.setWms(watermarks)
                    } else {
                        val chars = ByteCodec.chars
                        Unit
                    }
                    Unit
                }
                Unit
            }
            12 -> {
                val error = this.target as Exception
                val unknownHost: Boolean = error is UnknownHostException
                val callback = this.argument as ResultCallback
                // Kind 12 maps the exception to an error code: UnknownHostException to 1,
                // MalformedURLException to 4, and anything else to 2.
                if (unknownHost) {
                    callback.setErrorCode(1)
                } else if (error is MalformedURLException) {
                    callback.setErrorCode(4)
                } else {
                    callback.setErrorCode(2)
                }
                Unit
            }
            13 -> {
                (this.target as ResultCallback).setFiles(this.argument as ArrayList<*>)
                Unit
            }
            14 -> {
                // For kind 14, target is a Pair of the PlayerEventListener and a Context. Only
                // tracks whose type is 3 are considered.
                val listener = (this.target as Pair<*, *>).first as PlayerEventListener
                for (track in this.argument as Array<Track>) {
                    if (track.type == 3) {
                        val store = PreferenceStore.getInstance()
                        val player = listener.adapter as CalvaRixBase
                        val context = (this.target as Pair<*, *>).second as Context
                        val saved = context.getSharedPreferences("com_ralronia_aegis_session", 0).getString("caption", null)
                        val label = track.label
                        // An analytics event is logged only when a caption was saved before and
                        // differs from this track's label. The first caption ever stored is saved
                        // without an event.
                        if (saved != null && saved != label) {
                            val analytics = player.analytics
                            if (analytics != null) {
                                analytics.logEvent("captionLanguageChange", "")
                            }
                        }
                        PreferenceStore.getInstance()
                        val prefsContext = context
                        // Each type-3 track overwrites the saved label, so with several such
                        // tracks the last one wins. apply() updates the in-memory value at once,
                        // so a later track in the same array is compared with the previous track's
                        // label.
                        prefsContext.getSharedPreferences("com_ralronia_aegis_session", 0).edit().putString("caption", label).apply()
                    }
                }
                Unit
            }
            15 -> {
                val listener = (this.target as Pair<*, *>).first as PlayerEventListener
                val speed = (this.argument as PlaybackParameters).speed
                val store = PreferenceStore.getInstance()
                val player = listener.adapter as CalvaRixBase
                val context = (this.target as Pair<*, *>).second as Context
                // Kind 15 compares the new speed with the stored speed, which defaults to 1.0, so
                // moving away from normal speed the first time is logged. The new speed is stored
                // whether or not it changed.
                if (speed != context.getSharedPreferences("com_ralronia_aegis_session", 0).getFloat("speed", 1.0f)) {
                    val analytics = player.analytics
                    if (analytics != null) {
                        analytics.logEvent("rateChange", "")
                    }
                }
                PreferenceStore.getInstance()
                val prefsContext = context
                prefsContext.getSharedPreferences("com_ralronia_aegis_session", 0).edit().putFloat("speed", speed).apply()
                Unit
            }
            16 -> {
                val session = this.target as SessionHandle
                val context = this.argument as Context?
                val files: Array<File>? = context?.let { app.player.OfflineMedia.root(it).listFiles() }?.map { File(it, "manifest.mpd") }?.toTypedArray()
                // Delete stored DASH manifests (those of the downloaded copies)
                if (files != null) {
                    // Kind 16 builds one manifest.mpd path per entry under the offline root. If
                    // the context is null or listFiles returns null, nothing is deleted. delete()
                    // on a missing file returns false without throwing.
                    for (element: File? in files) {
                        val file = element
                        val name = file!!.name
                        if (name.endsWith(".mpd")) {
                            file.delete()
                        }
                    }
                }
                // The database holder is released once and then cleared, so a later run finds null
                // and skips the release.
                val database = session.databaseHolder
                if (database != null) {
                    database.release()
                    session.databaseHolder = null
                }
                Unit
            }
            17 -> {
                val request = this.argument as LoadRequest
                val loader = this.target as CalvaRixEngine
                // Kind 17 turns an IOException into DetailedError 5124 and a JSONException into
                // 3100, each sent as MSG_LOAD_ERROR to the main handler. If mainHandler is null
                // the error is dropped, and other exceptions propagate.
                try {
                    loader.load(request.source.url)
                } catch (e: IOException) {
                    android.util.Log.getStackTraceString(e)
                    val chars = ByteCodec.chars
                    val message = ErrorMessages.forCode(5124)
                    val details = ErrorDetails(-1, "IOException", null, e.message)
                    loader.mainHandler?.obtainMessage(CalvaRixBase.MSG_LOAD_ERROR, DetailedError(5124, message, details))?.sendToTarget()
                } catch (e: JSONException) {
                    android.util.Log.getStackTraceString(e)
                    val chars = ByteCodec.chars
                    val message = ErrorMessages.forCode(3100)
                    val details = ErrorDetails(-1, "JSONException", null, e.message)
                    loader.mainHandler?.obtainMessage(CalvaRixBase.MSG_LOAD_ERROR, DetailedError(3100, message, details))?.sendToTarget()
                }
                Unit
            }
            18 -> {
                // Kind 18 follows the same rules as kind 11, reached through the engine's hostRef
                // instead of the base player's.
                val callback = (this.target as CalvaRixEngine).hostRef?.get()
                if (callback != null) {
                    val watermarks = this.argument as Array<WatermarkSet>
                    val playerView = callback.player
                    if (!playerView.released && !playerView.stateReceiverActive) {
                        playerView.subtitleOverlay.setWms(watermarks)
                    } else {
                        val chars = ByteCodec.chars
                        Unit
                    }
                    Unit
                }
                Unit
            }
            19 -> {
                scheduleFlush()
                Unit
            }
            20 -> {
                val accessTokenAppId = this.target as AccessTokenAppIdPair
                val queue = this.argument as SessionEventsState
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // Kind 20 persists the session's events for this token and app pair, under
                        // the same crash-shield guard and Throwable handling as scheduleFlush.
                        AppEventStore.persistEvents(accessTokenAppId, queue)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
                Unit
            }
            21 -> {
                val context = this.target as Context
                val reporter = this.argument as InternalAppEventsLogger
                val bundle = Bundle()
                // The two arrays are parallel: the class at position i sets key i in the bundle
                // and bit i in the mask.
                val classNames = arrayOf("com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService")
                val keys = arrayOf("core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included")
                var index = 0
                var mask = 0
                // One bit per class that is present on the classpath
                while (true) {
                    index++
                    val className = classNames[index - 1]
                    val key = keys[index - 1]
                    try {
                        Class.forName(className)
                        bundle.putInt(key, 1)
                        mask = mask or (1 shl (index - 1))
                    } catch (e: ClassNotFoundException) {
                    }
                    // index is increased before use, so the loop checks entries 0 to 10 and stops
                    // after the eleventh. For example, when only the first and third classes load,
                    // the mask is binary 101, which is 5.
                    if (index > 10) {
                        break
                    }
                }
                val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The initialize event is logged only when the mask differs from the stored one,
                // which defaults to 0. An unchanged set of libraries logs nothing, and finding no
                // classes with nothing stored also logs nothing.
                if (sharedPreferences.getInt("kitsBitmask", 0) != mask) {
                    sharedPreferences.edit().putInt("kitsBitmask", mask).apply()
                    reporter.logEventImplicitly("fb_sdk_initialize", bundle)
                }
                Unit
            }
            22 -> {
                // In kinds 22 to 24, the second element of the CrashCounters holder receives the
                // result: a value here, an exception in 23, and a message string in 24.
                val holder = this.target as CrashCounters
                val level = Logger2.level
                (holder.second as ViewRefFactory).onValue(this.argument as TaskResultValue)
                Unit
            }
            23 -> {
                val holder = this.target as CrashCounters
                val level = Logger2.level
                (holder.second as ViewRefFactory).onException(this.argument as Exception)
                Unit
            }
            24 -> {
                val holder = this.target as CrashCounters
                val level = Logger2.level
                (holder.second as ViewRefFactory).onError(this.argument as String)
                Unit
            }
            25 -> {
                val view = this.target as View
                val watcher = this.argument as EditTextWatcher
                if (!CrashShieldHandler.isObjectCrashing(EditTextWatcher::class.java)) {
                    try {
                        // Kind 25 ignores views other than EditText. Any Throwable raised by watch
                        // goes to the crash shield for EditTextWatcher.
                        if (view is EditText) {
                            watcher.watch(view)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, EditTextWatcher::class.java)
                    }
                }
                Unit
            }
            26 -> {
                val holder = this.target as SurfaceHolder
                // Kind 26 keeps the old texture and surface so they are released only after every
                // callback's player has been given the new Surface. Releasing them first would
                // leave players pointing at a released surface.
                val texture = holder.surfaceTexture
                val surface = holder.surface
                val newTexture = this.argument as SurfaceTexture
                val newSurface = Surface(newTexture)
                holder.surfaceTexture = newTexture
                holder.surface = newSurface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or removed
                // meanwhile neither break the loop nor are seen by it.
                for (callback in holder.callbacks as CopyOnWriteArrayList<SurfaceCallback>) {
                    callback.player.setSurface(newSurface)
                }
                texture?.release()
                surface?.release()
                Unit
            }
            27 -> {
                val events = this.argument as List<*>
                val blocked = EventCache.blocked
                // Kind 27 acts only when the code is absent from EventCache.blocked and present in
                // EventCache.pending.
                val code = this.target as Int?
                if (code !in blocked && code in EventCache.pending) {
                    // Five prepends are allowed; the next call clears the pending list and resets
                    // the count instead of adding. Starting from 0, counts 0 to 4 add the events,
                    // count 5 clears, and the events given on that call are not kept.
                    if (EventCache.count >= 5) {
                        EventCache.pendingList().clear()
                        EventCache.count = 0
                    } else {
                        // addAll at index 0 puts the new events ahead of older ones while keeping
                        // their own order.
                        EventCache.pendingList().addAll(0, events)
                        EventCache.count++
                        Unit
                    }
                }
                Unit
            }
            28 -> {
                // Kind 28 always sets the named flag to false.
                val flag = false
                (this.target as crashlytics.CrashlyticsHandler).setFlag(this.argument as String, flag)
                Unit
            }
            else -> {
                // Every kind not matched above lands here. The recorded and dropped counters are
                // written as decimal-string custom keys, and then the FlutterError is recorded for
                // the current thread.
                val task = this.target as CrashReportTask
                val handler = task.crashHandler
                val counters = task.counters
                handler.setCustomKey("com.crashlytics.on-demand.recorded-exceptions", (counters.first as AtomicInteger).get().toString())
                task.crashHandler.setCustomKey("com.crashlytics.on-demand.dropped-exceptions", (counters.second as AtomicInteger).get().toString())
                val crashHandler = task.crashHandler
                val thread = Thread.currentThread()
                val settingsProvider = crashHandler.settingsProvider
                // Without a settings provider, only a warning is logged and the error is not
                // recorded, although the two custom keys have already been set.
                if (settingsProvider == null) {
                    android.util.Log.w("FirebaseCrashlytics", "settingsProvider not set", null)
                } else {
                    crashHandler.recordCrash(settingsProvider, thread, this.argument as FlutterError, true)
                }
                Unit
            }
        }
    }
}
