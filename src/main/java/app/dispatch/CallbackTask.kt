/*
 * Holds a single Runnable whose run method switches on an integer kind and reads the three untyped
 * slots (owner, payload and extra) as the arguments for that branch. Whoever builds a task must
 * pair the kind with slots of the matching types, or the casts in run throw ClassCastException.
 * Many branches end by completing a SettableResult or TaskCompletionSource, so a waiter sees
 * either a value or an exception. Kind 13 builds a new task of kind 14 and schedules it on a
 * session executor. The task keeps no mutable state of its own; every change lands in objects
 * passed through the slots.
 */
package app.dispatch

import analytics.AnalyticsCollector
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.f0_2
import androidx.fragment.app.f_2
import app.concurrent.SettableResult
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import com.google.common.collect.ImmutableList
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import app.common.LogUtil
import util.Logger2
import executors.ListenerHolder
import app.concurrent.CancelledState
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.base.Function
import app.player.PlayerDelegate
import crashlytics.CrashlyticsHandler
import storage.CacheFactory
import downloads.ContextHolder
import drm.DrmEventListener
import drm.DrmSessionHolder
import app.model.ErrorEvent
import app.adapter.PlaybackWindow
import firebasecore.AppInfo
import firebasecore.FlutterFirebase
import handlers.IntentProcessor
import host.ServiceHost
import input.KeyEventInfo
import input.KeyHandler
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import java.io.File
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import loader.FormatSink
import loading.EventData
import androidx.work.Logger
import app.login.Request
import app.login.RequestHandler
import app.login.ResultHandler
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline.Period
import androidx.media3.common.Format
import messaging.MessagingHandler
import network.ApiClient
import offline.CacheRequestData
import offline.CacheSession
import org.json.JSONException
import org.json.JSONObject
import playback.AnalyticsBridge
import playback.EvaluationResult
import playback.EventForwarder
import screens.ScreenCallback
import screens.ScreenItem
import screens.ScreenState
import app.dispatch3.Command
import session.CommandResult
import androidx.media3.session.SessionCommands
import androidx.media3.session.MediaSession
import session.ControllerListener
import app.dispatch3.ResultBuilder
import app.dispatch3.KeyEventHandler
import androidx.media3.session.MediaControllerHolder
import app.dispatch3.MediaItemHolder
import app.dispatch3.MediaSessionServiceBase
import app.dispatch3.NotificationHolder
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import session.SessionArgs
import app.dispatch3.SessionCore
import session.SessionExecutor
import androidx.media3.session.MediaController
import androidx.media3.session.ControllerConnectTask
import session.SessionConnector
import session.SessionTask
import app.dispatch3.SessionUtils
import session.StubCommand
import app.sdk.init.G_2
import source.SourceListener
import sources.Resolver
import support.CacheSink
import support.CommandGroup
import wrapper.ServiceWrapper
import app.dispatch2.DispatchRunnable
import app.dispatch3.ItemHolder
import app.util.RequestHolder
import com.google.common.util.concurrent.Futures
import vdo.CommandCallback
import app.youtube.bridge.DatabaseHolder
import androidx.work.impl.model.generationalId
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.Processor

/** Runs one of several deferred callbacks, selected by [kind]. */
class CallbackTask(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * The connector argument is dropped. The controller, name and extras are stored as owner,
     * payload and extra under kind 15, which looks up and sends a custom session command.
     */
    constructor(stub: SessionConnector?, controller: MediaController?, payload: String?, extra: Bundle?) :
        this(controller, payload, extra, 15)

    // The string argument comes third here but is stored as [payload].
    constructor(owner: Any?, extra: Any?, payload: String?, kind: Int) : this(owner, payload, extra, kind)

    /**
     * Each branch casts the slots to the types it expects, so a wrong pairing fails at the cast.
     * Any kind other than 0 to 28, negatives included, falls through to the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val updater = owner as MediaUpdater

                // The id is added by string concatenation, so a null payload becomes the text
                // "null" in the path.
                var dataUri = "https://dev.ralronia.com/api/meta/" + (payload as String?)
                val extra = extra as String?
                if (!extra.isNullOrEmpty()) {
                    dataUri = "$dataUri/player/$extra"
                }

                val resolver = updater.client as ApiClient
                val req = Any()
                // The fetch always uses the language tag "en". Results go to the updater's
                // callback, which may be null.
                resolver.fetch(dataUri, "en", req, updater.callback as CallbackHandler?)

            }

            // Applies a transform to an already finished future and copies the outcome into
            // result, keeping cancellation, failure and success apart.
            1 -> {
                val future = owner as ListenableFuture<*>
                val result = payload as SettableResult<Any?>
                val transform = extra as Function<Any?, Any?>
                val value: Any?
                try {
                    // getDone expects a finished future. If the future is not done, getDone throws
                    // IllegalStateException, and the RuntimeException catch below turns it into a
                    // failed result.
                    value = Futures.getDone(future)
                } catch (e: CancellationException) {
                    // Cancellation stays cancellation, with mayInterrupt false, and is not
                    // reported as an error.
                    result.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // The ExecutionException is unwrapped so the result fails with the original
                    // cause. If the cause is null, the wrapper itself is used.
                    result.setException(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    result.setException(e)
                    return
                } catch (e: Error) {
                    // Errors are caught as well, so they complete the result instead of escaping
                    // run.
                    result.setException(e)
                    return
                }
                // The transform runs in its own try block, so a throw from apply fails the result
                // and is kept apart from failures of the future.
                try {
                    result.set(transform.apply(value))
                } catch (e: Throwable) {
                    result.setException(e)
                }

            }

            // Runs the command and then completes the delegate with the prepared session result. A
            // throw from the command fails the delegate instead.
            2 -> {
                val delegate = owner as SettableResult<Any?>
                val task = payload as Command
                val callback = extra as SessionResult

                try {
                    // A CancelledState value means the delegate was cancelled. In that case
                    // neither run nor set happens.
                    if (delegate.value !is CancelledState) {
                        task.run()
                        delegate.set(callback)
                    }
                } catch (t: Throwable) {
                    delegate.setException(t)
                }
            }

            3 -> {
                val p0 = owner as RequestHandler
                val p1 = payload as Request
                val p2 = extra as Bundle?


                try {
                    p0.processBundle(p1, p2)
                    // On success onComplete gets a null error. On FacebookException it gets a null
                    // bundle and the exception instead.
                    p0.onComplete(p1, p2, null)
                } catch (e: FacebookException) {
                    p0.onComplete(p1, null, e)
                    return
                }
            }

            // Follows the same order as kind 3 but reports through separate success and error
            // handlers.
            4 -> {
                val p0 = owner as ResultHandler
                val p1 = payload as Request
                val p2 = extra as Bundle?

                try {
                    p0.processBundle(p1, p2)
                    // Called only when processBundle returns normally.
                    p0.handleSuccess(p1, p2)
                } catch (e: FacebookServiceException) {
                    // FacebookServiceException supplies type, message and code. FacebookException supplies
                    // only its message, with a null type and code.
                    p0.handleError(p1, e.error.errorType, e.error.errorMessage(), e.error.errorCode.toString())
                } catch (e: FacebookException) {
                    // FacebookServiceException extends FacebookException, so this catch only gets
                    // the remaining cases. The narrower catch must stay first, or the type and
                    // code would be lost.
                    p0.handleError(p1, null, e.message, null)
                }

            }

            // Rebuilds the queue tracker from a list of media ids. It stores the list, takes the
            // first entry as the playing id and extra as the reading id, fills in the current id
            // if it is missing, and then refreshes the timelines.
            5 -> {
                val b2 = owner as AnalyticsBridge
                val mediaInfo = (payload as ImmutableList.Builder<*>).build()
                val change = b2.collector
                val oldState = change.player
                val current = change.queueTracker
                current.queue = ImmutableList.copyOf(mediaInfo)
                // With an empty list, the playing and reading ids keep their old values and only
                // the queue is replaced.
                if (!mediaInfo.isEmpty()) {
                    current.playingId = mediaInfo[0] as G_2?
                    current.readingId = extra as G_2
                }
                // The current id is worked out only while it is unset. It is derived from the
                // player state, the new queue, the playing id and the period.
                if (current.currentId as G_2? == null) {
                    current.currentId = ItemHolder.findCurrent(oldState, current.queue as ImmutableList<*>?, current.playingId as G_2?, current.period as Period?)
                }

                // Timelines are updated last so they see the new queue and ids.
                current.updateTimelines(oldState.currentTimeline())
            }

            // Follows owner, then target, then listener to reach the analytics collector. It
            // reports a session error with the pair's two values and the exception, which may be
            // null.
            6 -> {
                ((((owner as CacheSink).target) as EventForwarder).listener as AnalyticsCollector)
                    .onSessionError((payload as Pair<Int?, G_2?>).first, payload.second, extra as Exception?)
            }

            // Finishes one worker run. It reads whether a reschedule was asked for, removes the
            // worker from the processor if it is still the registered wrapper, and then tells
            // every execution listener.
            7 -> {
                val processor = owner as Processor
                val future = payload as SettableResult<Boolean>
                val wrapper = extra as WorkerWrapper

                // Reschedule when the outcome can't be read.
                var needsReschedule = true
                try {
                    // get blocks this thread until the worker's outcome is set.
                    needsReschedule = future.get()
                } catch (exception: InterruptedException) {
                } catch (exception: ExecutionException) {
                }

                // Lookup, cleanup and notification all run under processor.lock, so they see one
                // consistent view of the registered workers.
                synchronized(processor.lock) {
                    val id = wrapper.workSpec.generationalId()
                    val workSpecId = id.workSpecId
                    val workerWrapper = processor.getWorkerWrapperUnsafe(workSpecId)

                    // The test is by identity. A different wrapper now registered under the same
                    // id is left in place, and only this exact instance is cleaned up.
                    if (workerWrapper === wrapper) {
                        processor.cleanUpWorkerUnsafe(workSpecId)
                    }

                    Logger.get().debug(Processor.TAG, Processor::class.java
                        .simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule)

                    // Listeners are told even when no cleanup took place, and they are called
                    // while the lock is still held.
                    for (executionListener in processor.listeners) {
                        executionListener.onExecuted(id, needsReschedule)
                    }
                }

            }

            // Passes the format and its evaluation result, either of which may be null, to the
            // group's sink.
            8 -> {
                val commandGroup = owner as CommandGroup

                (commandGroup.sink as FormatSink).onFormatChanged(payload as Format?, extra as EvaluationResult?)
            }

            9 -> {
                val data = payload as Intent?
                val delegate = extra as TaskCompletionSource<Any?>
                val subd = owner as IntentProcessor
                try {
                    subd.process(data)
                } finally {
                    // The finally block completes the source with null even when process throws,
                    // so a waiter still gets a result. The exception still leaves run.
                    delegate.setResult(null)
                }

            }

            10 -> {
                val p0 = owner as KeyHandler
                val p1 = payload as KeyEventInfo
                val p2 = extra as KeyEvent
                // Replays the key through the handler with the first flag false. Code and action
                // come from the captured info and the time from the key event.
                p0.handleKey(false, p1.code, p1.action, p2.eventTime)
            }

            11 -> {
                // Reports a DRM error to the listener, tagged with the holder's window index and
                // period id.
                val p0 = owner as DrmSessionHolder
                val p1 = payload as DrmEventListener
                val p2 = extra as Exception?
                p1.onDrmError(p0.windowIndex, p0.periodId, p2)
            }

            // Builds a media item from extra with the loaded artwork and completes payload with
            // it.
            12 -> {

                val future = owner as ListenableFuture<*>

                // The bitmap stays null when the future was cancelled or failed. The item is still
                // built and delivered, only without artwork.
                var bitmap: Bitmap? = null
                try {
                    bitmap = Futures.getDone(future) as Bitmap?
                } catch (e: CancellationException) {
                    LogUtil.logFailure(e, "MLSLegacyStub", "failed to get bitmap")
                } catch (e: ExecutionException) {
                    LogUtil.logFailure(e, "MLSLegacyStub", "failed to get bitmap")
                }

                val item = ResultBuilder.build(extra as MediaItem?, bitmap)
                (payload as SettableResult<Any?>).set(item)

            }

            // Acts only when the registry reports command code 50002 available for this holder. It
            // then runs the core's pre-command hook and schedules a task that registers the holder
            // under payload's name.
            13 -> {
                val p0 = owner as MediaSessionServiceBase

                val holder = extra as MediaItemHolder?
                if (p0.registry.isCommandAvailable(holder, 50002)) {
                    val existing = p0.core
                    existing.beforeCommand(holder)
                    val state = CommandResult(
                        0, SystemClock.elapsedRealtime(),
                        null, null, null, 1
                    )

                    // The follow-up is attached to a future that is already complete, so it runs
                    // as soon as the session executor takes it.
                    val future = Futures.immediateFuture(state)
                    // The String third argument selects the secondary constructor. The holder
                    // therefore lands in extra and the name in payload, which is the layout kind
                    // 14 reads.
                    future.addListener(CallbackTask(existing, holder, payload as String?, 14), SessionExecutor(existing, 0))

                }

            }

            // Records the holder under the name in requests and registers the holder's callback
            // under the same name.
            14 -> {
                val p0 = owner as SessionCore
                val p2 = extra as MediaItemHolder
                val callback = p2.callback
                val name = payload as String?
                p0.requests.put(name, p2)
                p0.callbacks.register(callback, name)
            }

            // Finds an available custom command whose action equals payload. If one is found and
            // is still available, it sends a new custom command with extra as its extras and
            // reports the outcome through CommandCallback.
            15 -> {
                val p0 = owner as MediaController
                p0.checkThread()

                // A disconnected controller is treated as having no commands, so the search finds
                // nothing and nothing is sent.
                val commands = if (p0.impl.isConnected) p0.impl.availableSessionCommands else SessionCommands.EMPTY

                val controller = commands.commandSet.iterate()

                val name = payload as String?
                var holder: SessionCommand? = null
                while (controller.hasNext()) {
                    val item = controller.next() as SessionCommand
                    // Only entries with command code 0 are compared by their action string.
                    if (item.commandCode == 0) {
                        if (item.customAction.equals(name)) {
                            holder = item
                            break
                        }
                    }
                }

                if (holder != null) {
                    p0.checkThread()
                    // Availability is checked again just before sending. The first pass only
                    // located the matching command.
                    val commands1 = if (p0.impl.isConnected) p0.impl.availableSessionCommands else SessionCommands.EMPTY
                    if (commands1.commandSet.contains(holder)) {
                        val notification = SessionCommand(extra as Bundle?, name)
                        val removeSetting: Bundle = Bundle.EMPTY

                        p0.checkThread()
                        // If the controller is disconnected by this point, an immediate
                        // SessionResult with code -100 stands in for the send.
                        val ret = if (p0.impl.isConnected) p0.impl.sendCustomCommand(notification, removeSetting)
                        else Futures.immediateFuture(
                            SessionResult(-100))
                        // The direct executor runs the callback on whichever thread completes the
                        // future.
                        ret.addListener(ListenerHolder(ret, CommandCallback(name), 0), MoreExecutors.directExecutor())
                    }
                }

            }

            // Runs the given runnable first and then removes the controller from the stub's
            // manager. If the runnable throws, the controller is not removed.
            16 -> {
                val p0 = owner as SessionCore
                val initRemove = payload as Runnable
                initRemove.run()
                p0.sessionStub.manager.removeController(extra as MediaItemHolder?)
            }

            17 -> {
                val p0 = owner as KeyEventHandler
                val core = p0.core as SessionCore
                val p1 = payload as MediaItemHolder
                // A system controller gets the key event dispatched directly. Any other controller
                // triggers command 1 on the compat stub on behalf of its remote user.
                if (core.isSystemController(p1)) {
                    core.dispatchKey(extra as KeyEvent?, false)
                } else {
                    val session = p1.remoteUser
                    val player = core.compatStub
                    player.dispatchCommand(
                        1,
                        StubCommand(player, 1),
                        session,
                        true
                    )
                }
                // Cleared only when the dispatch above returns normally. An exception leaves the
                // pending task set.
                p0.pendingTask = null
            }

            // Creates the notification controller for a session once, then installs a new callback
            // as the session's listener on every run.
            18 -> {
                val p0Calling = owner as NotificationHolder
                val p1 = payload as SessionConnector
                val p2Controller = extra as MediaSession?
                // Avoid duplicated initialization for the controller.
                if (!p1.controllers.containsKey(p2Controller)) {
                    val stubContext = p1.service
                    val notificationManager = ControllerListener(stubContext, p2Controller)

                    val extraCommandGroup: Bundle = Bundle()
                    // The connection hints carry this key set to true and are copied into a new
                    // Bundle before use.
                    extraCommandGroup.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val token = p2Controller!!.session.token

                    val sessionExtrasCopy: Bundle = Bundle.EMPTY
                    Logger2.getLooper()
                    val playerExtrasCopy = Bundle(extraCommandGroup)

                    val looper: Looper = Looper.getMainLooper()
                    val controllerFuture = MediaControllerHolder(looper)
                    var listenerHolder: ServiceWrapper? = null
                    // Legacy session tokens get a service wrapper. For any other token the
                    // argument stays null.
                    if (token.impl.isLegacySession()) {
                        listenerHolder = ServiceWrapper(ServiceHost(stubContext))
                    }

                    val controller = MediaController(stubContext, token, playerExtrasCopy,
                        notificationManager, looper, controllerFuture, listenerHolder)

                    val handler = Handler(looper)
                    // The connect step is posted to a handler on the main looper instead of
                    // running inline.
                    Logger2.post(handler, ControllerConnectTask(controllerFuture, controller, 0))
                    // The controller's future is recorded for the session before its listener is added.
                    p1.controllers[p2Controller] = controllerFuture

                    // When the future completes, a kind 9 DispatchRunnable runs on the connector's
                    // main executor with the controller listener and the session.
                    controllerFuture.addListener(DispatchRunnable(p1, controllerFuture, notificationManager, p2Controller, 9),
                        p1.mainExecutor
                    )


                }

                // This also runs when the controller already existed, so the session's listener is
                // replaced every time.
                val extras = CallbackHandler(p0Calling, 21)
                p2Controller!!.session.listener = extras


            }

            19 -> {
                val p0 = owner as SessionCore
                // A released core is left untouched. Otherwise extra's args are applied to the
                // core's player info.
                if (p0.isReleased()) {
                    return
                }
                val p1 = p0.playerInfo
                payload as SessionTask
                SessionUtils.update(p1, extra as SessionArgs?)
            }


            20 -> {

                // Passes the window and the error, either of which may be null, to each listener
                // of the player delegate.
                val playbackHelper = (owner as PlaybackHolder).player as PlayerDelegate
                for (item in playbackHelper.listeners) {
                    item.onError(payload as PlaybackWindow?, extra as ErrorEvent?)
                }
            }

            21 -> {
                // The view's transition in the container is ended before the follow-up call that
                // receives the fragment.
                val holder = owner as ViewGroup
                val fragment = extra as f_2
                val params = payload as View?
                holder.endViewTransition(params)

                (fragment.c.a as f0_2).c(fragment)

            }

            // Stores the selected id on the screen state, caches the item's snapshot at its
            // position when there is one, and then refreshes the renderer.
            22 -> {
                val subD = (owner as ScreenCallback).view

                val state = subD.owner as ScreenState
                state.selectedId = payload as String?

                val cVideo = extra as ScreenItem

                val temp = cVideo.snapshot()
                val holder = state.renderer
                // Without a snapshot the cache is untouched and dirty keeps its old value, but
                // refresh still runs.
                if (temp != null) {
                    val index = cVideo.position()
                    holder.manager.cache.entries.put(index, temp)
                    holder.dirty = true
                }
                holder.refresh()
            }

            23 -> {
                val helper = owner as DatabaseHolder

                val db = helper

                // Builds a row that links the media id to the session id in the sessions table.
                // Either value may be null.
                val values = ContentValues()
                values.put("mediaId", payload as String?)
                values.put("sessionId", extra as String?)

                // Inserting Row
                try {
                    db.insert("sessions", values)
                } catch (e: SQLiteException) {
                    // The SQLiteException is logged and not rethrown, so callers never learn
                    // whether the insert failed.
                    Log.e("CallbackTask", Log.getStackTraceString(e))
                }


            }

            // Gathers the app's name, converted options, data collection flag and plugin constants
            // into an AppInfo and completes the source. Any exception fails the source instead.
            24 -> {
                val subP = payload as FirebaseApp

                val subResultImpl = extra as TaskCompletionSource<Any?>

                val instance = owner as FlutterFirebase

                try {
                    val appName: String? = subP.name
                    val options = FlutterFirebase.toOptions(subP.options)
                    val collectionEnabled = subP.isDataCollectionDefaultEnabled()
                    // Tasks.await blocks this thread until the plugin constants task finishes, and
                    // it throws if called on the main thread.
                    val pluginConsts = Tasks.await(
                        FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(subP)
                    )

                    val result = AppInfo()
                    // Name and plugin constants are both required. A null in either fails the
                    // source with IllegalStateException, so a partial AppInfo is never delivered.
                    if (appName == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    result.name = appName
                    result.options = options
                    result.dataCollectionEnabled = collectionEnabled
                    if (pluginConsts == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    result.pluginConstants = pluginConsts
                    subResultImpl.setResult(result)
                } catch (e: Exception) {
                    subResultImpl.setException(e)
                }


            }

            25 -> {
                val p1 = payload as TaskCompletionSource<Any?>
                val extra = extra as FirebaseApp

                val holder = owner as CrashlyticsHandler

                try {
                    val result = LinkedHashMap<String, Any?>(0)

                    // Only the default app, named "[DEFAULT]", gets the collection flag. Any other
                    // app completes with an empty map.
                    if (extra.name == "[DEFAULT]") {
                        result.put("isCrashlyticsCollectionEnabled", CrashlyticsHandler.isCollectionEnabled(holder, FirebaseApp.getInstance()))
                    }

                    p1.setResult(result)
                } catch (e: Exception) {
                    p1.setException(e)
                }

            }


            26 -> {
                val holder = owner as Resolver
                (payload as SourceListener).onEvent(
                    holder.index, holder.periodId as G_2?, extra as EventData?
                )
            }

            // Sets messaging auto-init from the call's enabled flag and returns the state that
            // results.
            27 -> {
                val call = payload as Map<String, Any?>

                val p1 = extra as TaskCompletionSource<Any?>

                val closeAction = owner as MessagingHandler
                try {
                    val firebaseMessaging = FirebaseMessaging.getInstance()
                    val enabled = call["enabled"]
                    // A missing or null enabled entry throws NullPointerException, and a
                    // non-Boolean value throws ClassCastException. Both fail the source.
                    Objects.requireNonNull(enabled)
                    firebaseMessaging.setAutoInitEnabled(enabled as Boolean)
                    val result = LinkedHashMap<String, Any?>(0)

                    // The map reports the value read back after setting, not the requested value.
                    result.put("isAutoInitEnabled", firebaseMessaging.isAutoInitEnabled)
                    p1.setResult(result)
                } catch (e: Exception) {
                    p1.setException(e)
                }

            }

            28 -> {

                val container = owner as ContextHolder
                val request = extra as CacheRequestData

                val context = container.context
                val provider = request.request

                // The folder lookup, cache creation and session creation all run under a lock on
                // CacheFactory's class.
                val receiver = synchronized(CacheFactory::class.java) {
                    // The folder is read from the JSON in the request data. If the data can't be
                    // parsed or has no localStorageFolder, the exoplayer folder under the base
                    // directory is used instead.
                    val localResource: File = try {
                        val folder: String =
                            JSONObject(String(provider.data, Charsets.UTF_8)).getString("localStorageFolder")
                        File(folder)
                    } catch (e: JSONException) {
                        Log.getStackTraceString(e)

                        File(
                            CacheFactory.getBaseDir(
                                context
                            ), "exoplayer"
                        )
                    }

                    // NoOpCacheEvictor never removes entries from the cache.
                    val dataSource = SimpleCache(
                        localResource, NoOpCacheEvictor(), CacheFactory.getDatabase(context)
                    )

                    // Each session built here gets its own fixed pool of six threads.
                    CacheSession(
                        context,
                        CacheFactory.getDatabase(context),
                        dataSource,
                        CacheFactory.createDataSourceFactory(),
                        Executors.newFixedThreadPool(6)
                    )
                }

                val listener = container.listener

                receiver.listeners.add(listener)

                // The container's listener is registered before start, which receives payload as a
                // possibly null string.
                receiver.start(payload as String?)

            }

            else -> {
                // Notifies each listener of the player delegate with the request's source and the
                // error. A null listener collection means no calls are made.
                val player = (owner as PlayerDelegate).listeners

                if (player != null) {
                    for (window in player) {
                        window.onError((payload as RequestHolder).source, extra as ErrorEvent?)
                    }
                }

            }

        }
    }

}
