/*
 * Runs one of many unrelated small jobs as a Runnable, chosen by the integer kind. The run method
 * casts the four untyped slots owner, value, target and argument to the types that kind expects,
 * then does the job. The jobs include reporting errors to Flutter, rescheduling WorkManager work,
 * scheduling transport events, handling media session controller connections and subscriptions,
 * searching caption files, initializing Firebase apps, persisting crash metadata, forwarding
 * webview errors over message channels, requesting download options and predicting app events. The
 * secondary constructors fix the kind and map their parameters onto the slots, so the slot
 * positions must match the casts in the branch for that kind. A mismatch shows up only at run
 * time, as a ClassCastException.
 */
package app.dispatch2

import app.dispatch.CallbackTask
import app.download.DownloadSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import com.facebook.internal.Utility
import background.IndexedTask
import captionfiles.CaptionTrack
import captions.CaptionCue
import captions.CaptionParser
import app.callbacks.ResultCallback
import app.playerconfig.ByteCodec
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.compat.MediaResult
import androidx.media3.session.ConnectedControllersManager
import crashcore.SessionMetadata
import crashio.IoUtils
import crashmeta.MetadataStore
import cues.CueLoader
import dialogs.OptionSelectorDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import firebasecore.FlutterFirebase
import firebasecore.OptionsMessage
import loading.EventData
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.ListenableFuture
import app.concurrent.SettableResult
import com.google.common.util.concurrent.Futures
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.URL
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import android.os.ConditionVariable
import app.sdk.init.G_2
import mediaevents.MetadataListener
import models.ModelRunner
import models.ModelTask
import org.json.JSONException
import org.json.JSONObject
import io.flutter.plugin.common.BinaryMessenger
import sources.Resolver
import app.player.CalvaRixBase
import prediction.PredictionFeatures
import prediction.PredictionHandler
import prediction.PredictionHistory
import androidx.media3.session.QueuedAction
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk
import session.BundleParser
import session.ConnectionRequest
import session.ConnectionState
import session.ControllerAction
import session.ControllerCallback
import androidx.media3.session.MediaControllerHolder
import session.ControllerListener
import session.ControllerRecord
import session.InProcessCallback
import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaSession
import session.MainThreadTask
import androidx.media3.session.MediaController
import session.QueueingCallback
import session.RemoteCallback
import session.ResultValue
import session.SessionConnector
import session.SessionExecutor
import session.SessionForwardTask
import session.SessionFunction
import androidx.media3.session.MediaSessionImpl
import session.SessionServiceStub
import androidx.media3.session.MediaSessionLegacyStub
import session.SessionTask
import session.StateBinder
import androidx.work.impl.model.WorkGenerationalId
import io.flutter.plugin.common.BasicMessageChannel
import menu.ScheduleCallback
import transportbackend.EventDecorator
import app.transport.TransportContext
import transportruntime.EventPayload
import transportscheduling.EventScheduler
import transportsync.SyncGuard
import app.tasks.TaskRunner
import app.media.util.MediaUtil
import util.FutureTransforms
import util.ValueConsumer
import webcompat.RequestInfo
import webviewbridge.ClientProxy
import webviewbridge.CompatClientProxy
import webviewbridge.ReplyForwarder
import webviewbridge.ReplyHandler
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers

/**
 * Runnable whose body is selected by [kind]; the other properties hold the values it works on.
 */
class DispatchRunnable(
    val owner: Any?,
    val value: Any?,
    val target: Any?,
    val argument: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Takes the kind first and the slots in the order value, owner, target, argument, then
     * reorders them for the primary constructor. For example, DispatchRunnable(14, url, loader,
     * query, callback) puts the loader in owner, the url in value, the query in target and the
     * callback in argument, which is exactly what branch 14 casts.
     */
    constructor(kind: Int, value: String?, owner: Any?, target: Any?, argument: Any?) :
        this(owner, value, target, argument, kind)

    /**
     * Builds a kind 6 job with the stub in owner, the controller in value, the result in target
     * and the extras in argument, matching the casts in branch 6.
     */
    constructor(stub: MediaSessionLegacyStub?, controller: ControllerRecord?, result: MediaResult?, extras: Bundle?, name: String?) :
        this(stub, controller, result, extras, 6)

    /**
     * Builds a kind 8 job: the name goes to value, the extras to target and the controller to
     * argument, and branch 8 hands all three on to a CallbackTask.
     */
    constructor(connector: SessionConnector?, request: ConnectionRequest?, name: String?, extras: Bundle?, controller: MediaController?) :
        this(connector, name, extras, controller, 8)

    /**
     * Builds a kind 15 job with the app name in value, the options message in target and the
     * completion source in argument, the slots branch 15 reads them from.
     */
    constructor(plugin: FlutterFirebase?, options: OptionsMessage?, appName: String?, completion: TaskCompletionSource<*>?) :
        this(plugin, appName, options, completion, 15)

    /**
     * The third parameter is stored in argument and the fourth in target, so callers pass argument
     * before target here, while the primary constructor takes target first.
     */
    constructor(owner: Any?, value: String?, argument: Any?, target: String?, kind: Int) :
        this(owner, value, target, argument, kind)

    /**
     * Builds a kind 16 job: the metadata lands in value, the event data in target and the listener
     * in argument, so branch 16 calls the listener with the resolver's index.
     */
    constructor(item: Resolver?, listener: MetadataListener?, metadata: G_2?, track: EventData?) :
        this(item, metadata, track, listener, 16)

    /**
     * Dispatches on kind, and each branch casts only the slots it needs. Any kind outside 0 to 23
     * falls through to the prediction job in the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kind 0: value carries the error code, target the message and argument the details,
            // in the order MethodChannel.Result.error takes them.
            0 -> {
                // The error goes to the owner's delegate, the wrapped result.
                val cs = (this.owner as app.bridge.MainThreadResult).delegate as io.flutter.plugin.common.MethodChannel.Result
                val errorCode = this.value as String?
                val errorMessage = this.target as String?
                val errorDetails = this.argument
                cs.error(errorCode, errorMessage, errorDetails)
            }
            // Kind 1 cancels the work spec id from value in every scheduler in owner before
            // Schedulers.schedule runs over that same list with the configuration and database.
            1 -> {
                val schedulers = this.owner as List<Scheduler>
                for (scheduler in schedulers) {
                    scheduler.cancel((this.value as WorkGenerationalId).workSpecId)
                }
                val configuration = this.target as Configuration?
                val workDatabase = this.argument as WorkDatabase?
                Schedulers.schedule(configuration, workDatabase, schedulers)
            }
            // Kind 2 schedules a transport event, using the backend name of the context in value
            // to pick a backend from the scheduler's map. The callback gets null on success, an
            // IllegalArgumentException when no backend is registered under that name, or the
            // exception thrown while decorating or persisting.
            2 -> {
                val eventInternal = this.value as TransportContext
                val transportKey = eventInternal.backendName
                val callback = this.target as ScheduleCallback
                val decorator = this.argument as EventPayload?
                val dispatcher = this.owner as EventScheduler
                val TAG = EventScheduler.LOGGER
                try {
                    val factory = dispatcher.backends.get(transportKey)
                    // A missing backend is reported to the callback rather than thrown, and
                    // nothing is persisted for the event.
                    if (factory == null) {
                        val msg = "Transport backend '$transportKey' is not registered"
                        TAG.warning(msg)
                        val error = IllegalArgumentException(msg)
                        callback.onSchedule(error)
                    } else {
                        // The backend decorates the payload first. The result is handed, wrapped
                        // in an IndexedTask, to the guard's runCritical, and success is reported
                        // only after that call returns.
                        val encodedEvent = (factory as EventDecorator).decorate(decorator)
                        (dispatcher.guard as SyncGuard).runCritical(IndexedTask(dispatcher, eventInternal, encodedEvent, 2))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    TAG.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            // Kind 3 enqueues the controller record unless the status flag is already set; in that
            // case it only sets the second flag. Both the check and the action happen under the
            // manager's lock, so they cannot interleave with other code holding that lock.
            3 -> {
                val executor = this.owner as ConnectedControllersManager
                val statusFlag = this.value as AtomicBoolean
                val task = this.target as ControllerRecord?
                val queueLock = this.argument as AtomicBoolean
                synchronized(executor.lock) {
                    if (!statusFlag.get()) {
                        executor.enqueue(task)
                    } else {
                        queueLock.set(true)
                    }
                }
            }
            // Kind 4 subscribes the controller to the id in value, with parameters parsed from the
            // argument bundle. This happens only when the controller holds command 50001;
            // otherwise nothing runs and no result is sent.
            4 -> {
                val g0 = this.owner as MediaSessionLegacyStub
                val t0 = this.target as ControllerRecord?
                if (g0.controllers.hasCommand(t0, 50001)) {
                    val command = g0.impl
                    val staEvent = BundleParser.parse(command.context, this.argument as Bundle?)
                    command.subscribe(t0, this.value as String?, staEvent)
                }
            }
            // Kind 5 answers a request for the id in value. Without command 50004 the MediaResult
            // gets null at once. Otherwise the callback's future is watched twice: by a
            // SessionTask, and, after conversion through SessionFunction, by a SessionForwardTask
            // that delivers the converted value to the MediaResult.
            5 -> {
                val g0 = this.owner as MediaSessionLegacyStub
                val t0 = this.target as ControllerRecord?
                val serviceCallbackStub = g0.controllers.hasCommand(t0, 50004)
                val requestIdBundle = this.argument as MediaResult
                if (!serviceCallbackStub) {
                    requestIdBundle.sendResult(null)
                } else {
                    val command = g0.impl
                    val staEvent = command.resolveController(t0)
                    val requestHandle = command.callback.onRequest(command.mediaSession, staEvent, this.value as String?)
                    // The raw future's listener runs on the session's executor. The transformed
                    // one uses the direct executor, so it runs on whichever thread completes the
                    // transform.
                    requestHandle.addListener(SessionTask(command, requestHandle, t0, 0), SessionExecutor(command, 0))
                    val transformed = FutureTransforms.transform(requestHandle, SessionFunction(g0, 0))
                    transformed.addListener(SessionForwardTask(transformed, requestIdBundle, 0), MoreExecutors.directExecutor())
                }
            }
            // Kind 6 sends a null result when the controller lacks command 50005. Otherwise it
            // queues an action of code 24 on the controller's callback, parses the bundle and
            // delivers an immediate error result with code -6 through a SessionTask on the session
            // executor.
            6 -> {
                val g0 = this.owner as MediaSessionLegacyStub
                val serviceCallbackStub = this.value as ControllerRecord
                val fragmentKey = this.target as MediaResult
                val incomingData = this.argument as Bundle?
                if (!g0.controllers.hasCommand(serviceCallbackStub, 50005)) {
                    fragmentKey.sendResult(null)
                } else {
                    val remoteInfo = serviceCallbackStub.callback
                    // The controller must have a callback here, and that callback must be a
                    // QueueingCallback, or the cast on the next line fails.
                    MediaUtil.checkNotNull(remoteInfo)
                    val user = remoteInfo as QueueingCallback
                    // Adding under the callback's own lock keeps the pending list consistent with
                    // other code that synchronizes on the same lock.
                    synchronized(user.lock) {
                        user.pending.add(QueuedAction(24))
                    }
                    BundleParser.parse(g0.impl.context, incomingData)
                    val command = g0.impl
                    command.resolveController(serviceCallbackStub)
                    val future = Futures.immediateFuture(ResultValue.ofError(-6))
                    val listener = SessionExecutor(command, 0)
                    val resultListener = SessionTask(command, future, serviceCallbackStub, 1)
                    future.addListener(resultListener, listener)
                }
            }
            // Kind 7 runs after a subscription future completes; the subscription is keyed by the
            // id in value and the controller record in argument.
            7 -> {
                val g0 = this.owner as MediaSessionImpl
                val result = MediaSessionImpl.getResultOrNull(this.target as ListenableFuture<*>?) as ResultValue?
                // Anything but a successful result drops the subscription again.
                if (result == null || result.resultCode != 0) {
                    val serviceCallbackStub = this.argument as ControllerRecord
                    // The two maps are keyed differently: one by id and controller record, the
                    // other by the controller's callback and id, so both entries are removed
                    // together. The callback must be non-null or the !! throws.
                    val info = serviceCallbackStub.callback!!
                    val controller = this.value as String?
                    g0.subscriptions.unsubscribe(controller, serviceCallbackStub)
                    g0.callbackSubscriptions.unsubscribe(info, controller)
                }
            }
            // Kind 8 does no work itself. It hands a CallbackTask built from the connector,
            // controller, name and extras to the connector's executor, so the actual work runs on
            // that executor's thread.
            8 -> {
                val path = this.owner as SessionConnector
                val request = CallbackTask(path, this.argument as MediaController?, this.value as String?, this.target as Bundle?)
                path.executor.execute(request)
            }
            // Kind 9 reads the controller future with a zero timeout, so it relies on the future
            // having completed. If it is still pending, get throws TimeoutException and the
            // session is removed, just as on cancellation, failure or interruption.
            9 -> {
                val future = this.value as MediaControllerHolder
                val futureTask = this.target as ControllerListener
                val task = this.argument as MediaSession?
                val path = this.owner as SessionConnector
                try {
                    val controller = future.get(0L, TimeUnit.MILLISECONDS)
                    val sessionController = path.findController(task)
                    // The existing request is updated only when a controller is found whose timeline
                    // is non-empty and whose playback state is not 1. The listener is added in every
                    // case where the future has completed.
                    if (sessionController != null && !sessionController.m().isEmpty() && sessionController.getPlaybackState() != 1) {
                        (futureTask.handler as MediaSessionService).onUpdateNotification(futureTask.key as MediaSession?, false)
                    }
                    controller.addListener(futureTask)
                } catch (e: CancellationException) {
                    // Each failure path drops the session from the controller store, and no
                    // listener is added.
                    path.controllerStore.removeSession(task)
                } catch (e: ExecutionException) {
                    path.controllerStore.removeSession(task)
                } catch (e: InterruptedException) {
                    path.controllerStore.removeSession(task)
                } catch (e: TimeoutException) {
                    path.controllerStore.removeSession(task)
                }
            }
            // Kind 10 runs the connection callback for the controller and stores its result in the
            // AtomicReference before opening the condition variable. A thread blocked on that
            // variable can therefore read the result as soon as it wakes.
            10 -> {
                val user = this.owner as MediaSessionLegacyStub
                val info = this.target as ControllerRecord?
                val prep = user.connectionImpl.onConnect(info)
                val ie = this.value as AtomicReference<Any?>
                ie.set(prep)
                val promise = this.argument as ConditionVariable
                // The reference is set before open; opening first could let the waiting thread
                // read the previous value.
                promise.open()
            }
            // Kind 11 completes a controller connection. It removes the record from the pending
            // set, registers it as connected with the commands returned by onConnect, builds a
            // ConnectionState and sends it through the controller's callback. If anything stops it
            // before onConnected succeeds, the finally block tells the callback it is
            // disconnected.
            11 -> {
                val g0 = this.owner as SessionServiceStub
                val t0 = this.value as ControllerRecord
                val command = this.target as MediaSessionImpl
                val bundle = this.argument as ControllerCallback
                val tea = g0.connectedControllers
                // Set once the controller has been told about the connection; otherwise it is disconnected on exit.
                var b1 = false
                try {
                    g0.pendingControllers.remove(t0)
                    // A session released while the request was pending ends here, and since b1 is
                    // still false, the controller is sent onDisconnected.
                    if (command.isReleased()) {
                        return
                    }
                    val remote = t0.callback as RemoteCallback
                    MediaUtil.checkNotNull(remote)
                    val ie = remote.iface.asBinder()
                    val serviceCallbackStub = command.onConnect(t0)
                    val controllerConnected: Boolean = tea.isConnected(t0)
                    // A repeated connection request is only logged; registration still proceeds.
                    if (controllerConnected) {
                        MediaUtil.warn("MediaSessionStub", "Controller $t0 has sent connection request multiple times")
                    }
                    tea.addController(ie, t0, serviceCallbackStub.sessionCommands, serviceCallbackStub.playerCommands)
                    val remoteUserInfo = tea.getQueue(t0)
                    // When the queue lookup returns null, the request is dropped and the finally
                    // block disconnects the controller.
                    if (remoteUserInfo == null) {
                        MediaUtil.warn("MediaSessionStub", "Ignoring connection request from unknown controller info")
                        return
                    }
                    val platformSession = command.player
                    val sessionInfo = g0.toSnapshot(platformSession.getPlayerState())
                    // The layout from the connection result wins; the session's default layout is
                    // used only when that layout is null.
                    val task = ConnectionState(
                        1004001300, 4, g0, null,
                        serviceCallbackStub.layout ?: command.defaultLayout,
                        serviceCallbackStub.sessionCommands, serviceCallbackStub.playerCommands,
                        platformSession.getCommands(), command.sessionData.token.asBundle(), command.extras, sessionInfo
                    )
                    // The release state is checked again after building the state, so a release in
                    // between still ends in onDisconnected rather than onConnected.
                    if (command.isReleased()) {
                        return
                    }
                    try {
                        val binder = remoteUserInfo.nextSequence()
                        // An in-process callback receives a Bundle holding a StateBinder around
                        // the ConnectionState object itself. A remote callback receives the state
                        // serialized for the controller's interface version.
                        val task2 = if (bundle is InProcessCallback) {
                            val state = Bundle()
                            val exception = StateBinder(task)
                            state.putBinder(ConnectionState.BINDER_KEY, exception)
                            state
                        } else {
                            task.toBundle(t0.interfaceVersion)
                        }
                        bundle.onConnected(binder, task2)
                        // Set only after onConnected returns; a RemoteException leaves it false,
                        // so the finally block sends onDisconnected.
                        b1 = true
                    } catch (ignored: RemoteException) {
                    }
                    // onPostConnect runs only after a successful connection, and when
                    // filterSystemControllers is set, system controllers are skipped.
                    if (b1 && (!command.filterSystemControllers || !MediaSessionImpl.isSystemController(t0))) {
                        command.connectionCallback.onPostConnect(command.sessionHandle, t0)
                    }
                } finally {
                    if (!b1) {
                        // A RemoteException from onDisconnected is swallowed so it does not
                        // replace an exception already leaving the try block.
                        try {
                            bundle.onDisconnected()
                        } catch (ignored: RemoteException) {
                        }
                    }
                }
            }
            // Kind 12 passes the future in argument to the consumer and completes the
            // SettableResult with null. On a released session the consumer is skipped but the
            // result still completes with null, and any Throwable from the consumer fails the
            // result instead.
            12 -> {
                val action = this.target as ValueConsumer<Any?>
                val intent = this.argument as ListenableFuture<*>?
                val command = this.owner as MediaSessionImpl
                val completer = this.value as SettableResult<Any?>
                if (command.isReleased()) {
                    completer.complete(null)
                } else {
                    try {
                        action.accept(intent)
                        completer.complete(null)
                    } catch (e: Throwable) {
                        completer.fail(e)
                    }
                }
            }
            // Kind 13 performs the controller action on the session's player with the controller
            // record and list, and does nothing once the session is released.
            13 -> {
                val g0 = this.owner as MediaSessionImpl
                if (!g0.isReleased()) {
                    val dispatcher = g0.player
                    val t0 = this.value as ControllerAction
                    val parentSession = this.target as ControllerRecord?
                    val command = this.argument as List<*>?
                    t0.perform(dispatcher, parentSession, command)
                }
            }
            14 -> {
                // Loads (or reuses) the caption file and posts the cues whose text contains the query.
                val cueLoader = this.owner as CueLoader
                val fileUrl = this.value as String
                val callback = this.argument as ResultCallback?
                val cueData = mutableListOf<CaptionCue>()
                // The cache maps the path or URL to its parsed track, so a file is parsed once and
                // later searches reuse it. A key that is present with a null value yields no cues.
                val cache = cueLoader.cache
                if (!cache.containsKey(fileUrl)) {
                    val caption = try {
                        val url = if (!fileUrl.contains("https://") && !fileUrl.contains("http://")) {
                            URL("file://$fileUrl")
                        } else {
                            URL(fileUrl)
                        }
                        url.openStream().use { CaptionParser.parse(it) }
                    } catch (e: Exception) {
                        // A load or parse failure posts the exception to the callback on the main
                        // thread and returns, leaving no cache entry, so a later call tries the
                        // file again.
                        Handler(Looper.getMainLooper()).post(MainThreadTask(e, callback, 19))
                        return
                    }
                    cueData.addAll(caption.cues)
                    cache[fileUrl] = caption
                } else if (cache[fileUrl] != null) {
                    val items = (cache[fileUrl] as CaptionTrack).cues
                    cueData.addAll(items)
                }
                val filteredItems = mutableListOf<CaptionCue>()
                for (item in cueData) {
                    // Matching is a case-insensitive substring test in the default locale: the
                    // query Hello matches a cue reading say hello there. Cues without text are
                    // skipped.
                    if (item.getText() != null) {
                        val text = item.getText().lowercase(Locale.getDefault())
                        val query = (this.target as String?)?.lowercase(Locale.getDefault())
                        if (text.contains(query.toString())) {
                            filteredItems.add(item)
                        }
                    }
                }
                // The filtered list, which may be empty, is delivered to the callback on the main
                // thread.
                Handler(Looper.getMainLooper()).post(MainThreadTask(callback, filteredItems, 20))
            }
            // Kind 15 creates a named Firebase app from the options message and completes the
            // completion source with the app info. If any step throws, the source is completed
            // with that exception instead.
            15 -> {
                val updateDoc = this.target as OptionsMessage
                val completionSource = this.argument as TaskCompletionSource<firebasecore.AppInfo?>
                val hashMap = FlutterFirebase.customAuthDomains
                val c = this.owner as FlutterFirebase
                try {
                    val apiKey = updateDoc.apiKey
                    J_2.g(apiKey, "ApiKey must be set.")
                    val appId = updateDoc.appId
                    J_2.g(appId, "ApplicationId must be set.")
                    val databaseUrl = updateDoc.databaseUrl
                    val senderId = updateDoc.messagingSenderId
                    val projectId = updateDoc.projectId
                    val storageBucket = updateDoc.storageBucket
                    val trackingId = updateDoc.trackingId
                    val optionsBuilder = FirebaseOptions(appId, apiKey, databaseUrl, trackingId, senderId, storageBucket, projectId)
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                        // the thread may already have a looper
                    }
                    val pluginConstants = updateDoc.authDomain
                    val appName = this.value as String?
                    if (pluginConstants != null) {
                        hashMap[appName] = pluginConstants
                    }
                    val developerApp = FirebaseApp.initializeApp(c.applicationContext, optionsBuilder, appName)
                    val sourceFuture = TaskCompletionSource<Any?>()
                    // A CallbackTask on the plugin's cached thread pool builds the app info while
                    // this thread waits in Tasks.await. Tasks.await rejects calls on the main
                    // thread, so this branch has to run on a background thread; such a failure
                    // ends up in the catch.
                    FlutterFirebasePlugin.cachedThreadPool.execute(CallbackTask(c, developerApp, sourceFuture, 24))
                    completionSource.setResult(Tasks.await(sourceFuture.task) as firebasecore.AppInfo?)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            // Kind 16 reports to the listener, tagged with the resolver's index, passing value as
            // the metadata and target as the event data.
            16 -> {
                val index = (owner as Resolver).index
                val type = argument as MetadataListener
                val mediaRouteSelector = this.target as EventData?
                type.onMetadata(index, value as G_2?, mediaRouteSelector)
            }
            17 -> {
                // Loads (or reuses) the caption file and posts copies of the cues whose text contains the query.
                val playerBase = this.owner as CalvaRixBase
                val arrayList = mutableListOf<CaptionCue>()
                // Follows the same cache rules as kind 14, but uses the player base's caption
                // cache and posts errors and results through TaskRunner tasks.
                val cache = playerBase.captionCache
                val urlString = this.value as String
                val callback = this.argument as ResultCallback?
                if (!cache.containsKey(urlString)) {
                    val sub = try {
                        val url = if (!urlString.contains("https://") && !urlString.contains("http://")) {
                            URL("file://$urlString")
                        } else {
                            URL(urlString)
                        }
                        url.openStream().use { CaptionParser.parse(it) }
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post(TaskRunner(e, callback, 12))
                        return
                    }
                    arrayList.addAll(sub.cues)
                    cache[urlString] = sub
                } else if (cache[urlString] != null) {
                    val sub = cache[urlString] as CaptionTrack?
                    if (sub != null) {
                        arrayList.addAll(sub.cues)
                    }
                }
                val filteredList = mutableListOf<CaptionCue>()
                for (item in arrayList) {
                    if (item.getText() != null &&
                        item.getText().lowercase(Locale.getDefault())
                            .contains((this.target as String).lowercase(Locale.getDefault()))
                    ) {
                        // Each match is copied into a new cue with its own lines list, so the
                        // receiver can change the results without altering the cached track.
                        val sub = CaptionCue()
                        sub.begin = item.begin
                        sub.end = item.end
                        sub.lines = ArrayList(item.lines)
                        filteredList.add(sub)
                    }
                }
                Handler(Looper.getMainLooper()).post(TaskRunner(callback, filteredList, 13))
            }
            // Kind 18 writes session metadata for the session id in value. It writes the user id
            // when the marked reference holds one, the custom keys when the map is non-empty, and
            // the rollout list as JSON in the session's rollouts-state file when that list is
            // non-empty.
            18 -> {
                val dispatcher = this.owner as SessionMetadata
                val platformSession = (dispatcher.userIdRef as AtomicMarkableReference<*>).reference as String?
                val info = this.value as String?
                val command = dispatcher.store as MetadataStore
                if (platformSession != null) {
                    command.writeUserId(info, (dispatcher.userIdRef as AtomicMarkableReference<*>).reference as String?)
                }
                val parentSession = this.target as Map<*, *>
                if (!parentSession.isEmpty()) {
                    command.writeKeyData(info, parentSession, false)
                }
                val rollouts = this.argument as List<*>
                if (!rollouts.isEmpty()) {
                    val file = command.files.getSessionFile(info, "rollouts-state")
                    if (rollouts.isEmpty()) {
                        MetadataStore.discardFile(file, "Rollout state is empty for session: $info")
                    } else {
                        var writer: BufferedWriter? = null
                        // A failed serialization or write deletes the file so no partial state
                        // remains, and the writer is closed quietly in every case.
                        try {
                            val json = MetadataStore.serialize(rollouts)
                            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.UTF8))
                            writer.write(json)
                            writer.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            MetadataStore.safeDelete(file)
                        } finally {
                            IoUtils.closeQuietly(writer, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            // Kind 19 sends the client proxy, web view, request and error to Dart over a basic
            // message channel for the compat request error callback, with the reply handled by a
            // ReplyForwarder wrapping a ReplyHandler.
            19 -> {
                val pigeonVar_reply = ReplyHandler(3)
                val myObject = owner as CompatClientProxy
                val value = this.value as WebView
                val request = this.target as WebResourceRequest
                val error = this.argument as RequestInfo?
                val registrar = myObject.api.registrar
                val codec = registrar.getCodec()
                // The channel is created on each call from the registrar's messenger and codec,
                // and its name must match the one the Dart side listens on.
                val channel = BasicMessageChannel(registrar.messenger as BinaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat", codec, null)
                val pigeonVar_channelReply = listOf(myObject, value, request, error)
                channel.send(pigeonVar_channelReply, ReplyForwarder(pigeonVar_reply, 7))
            }
            // Kind 20 hands an HTTP error for the compat client to the API's sendHttpError, with
            // the response taken from argument.
            20 -> {
                val pigeonVar_reply2 = ReplyHandler(3)
                val myObject_2 = owner as CompatClientProxy
                myObject_2.api.sendHttpError(myObject_2, this.value as WebView, this.target as WebResourceRequest, this.argument as WebResourceResponse, pigeonVar_reply2)
            }
            // Kind 21 mirrors kind 19 for the plain client, with a WebResourceError in argument
            // and the plain request error channel.
            21 -> {
                val pigeonVar_reply = ReplyHandler(4)
                val myObject = owner as ClientProxy
                val value = this.value as WebView
                val request = this.target as WebResourceRequest
                val error = this.argument as WebResourceError
                val registrar = myObject.api.registrar
                val codec = registrar.getCodec()
                val channel = BasicMessageChannel(registrar.messenger as BinaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null)
                val pigeonVar_channelReply = listOf(myObject, value, request, error)
                channel.send(pigeonVar_channelReply, ReplyForwarder(pigeonVar_reply, 8))
            }
            // Kind 22 mirrors kind 20 for the plain client.
            22 -> {
                val pigeonVar_reply2 = ReplyHandler(4)
                val myObject_2 = owner as ClientProxy
                myObject_2.api.sendHttpError(myObject_2, this.value as WebView, this.target as WebResourceRequest, this.argument as WebResourceResponse, pigeonVar_reply2)
            }
            // Kind 23 requests download options for the dialog. Target holds the credential, value
            // the data a media id is extracted from, and argument an extra string. The dialog's
            // busy flag is cleared before any request is made.
            23 -> {
                val result = this.owner as OptionSelectorDialog
                val command = this.value as String?
                val parentSession = this.target as String?
                var codec: String?
                try {
                    // An encoding or JSON failure leaves the media id null, which matters only on
                    // the token path.
                    codec = ByteCodec.extractMediaId(command)
                } catch (e: UnsupportedEncodingException) {
                    Log.getStackTraceString(e)
                    codec = null
                } catch (e: JSONException) {
                    Log.getStackTraceString(e)
                    codec = null
                }
                result.busy = false
                // If the credential check throws, the error is logged and nothing is requested;
                // busy has already been reset by then.
                val needsId = try {
                    ByteCodec.isJwt(parentSession)
                } catch (e: Exception) {
                    Log.e("OptionSelectorDialog", Log.getStackTraceString(e))
                    return
                }
                val resultCallback = result.resultCallback
                val extra = this.argument as String?
                try {
                    // A token credential needs the extracted media id, and the request is refused
                    // without it. Otherwise the raw value is sent with downloadOptionsWithOtp.
                    // Failures are logged and never reach the result callback.
                    if (needsId) {
                        if (codec == null) {
                            throw IllegalArgumentException("Invalid media id")
                        }
                        DownloadSession(result.requireHostContext()).downloadOptionsWithToken(parentSession!!, codec, extra, resultCallback)
                    } else {
                        DownloadSession(result.requireHostContext()).downloadOptionsWithOtp(parentSession!!, command!!, extra, resultCallback)
                    }
                } catch (e: Exception) {
                    Log.e("OptionSelectorDialog", Log.getStackTraceString(e))
                }
            }
            else -> {
                // Predicts an event for the clicked button text and records the outcome.
                val f1 = this.owner as JSONObject?
                val e1 = this.value as String?
                val node = this.argument as PredictionHandler?
                val e0 = this.target as String?
                if (!CrashShieldHandler.isObjectCrashing(PredictionHandler::class.java)) {
                    // Any Throwable that escapes the inner catch, such as an Error, goes to the
                    // crash shield. The isObjectCrashing check above skips the whole job for a
                    // class the shield has flagged.
                    try {
                        try {
                            val appName = Utility.getAppName(FacebookSdk.getApplicationContext())
                            val appNameLower = appName!!.lowercase(Locale.getDefault())
                            // Dense features are built from the lowercased app name and the view
                            // JSON in owner; when they are null, no prediction is run.
                            val dense = PredictionFeatures.denseFeatures(appNameLower, f1)
                            val textFeature = PredictionFeatures.textFeature(e1, node!!.screenName, appNameLower)
                            if (dense != null) {
                                // The model takes batches, and here the batch holds one entry, so
                                // the first prediction belongs to this button.
                                val predictions = ModelRunner.predict(ModelTask.MTML_APP_EVENT_PREDICTION, arrayOf(dense), arrayOf(textFeature))
                                if (predictions != null) {
                                    val predicted = predictions[0]
                                    // Every prediction is added to the history under the key in
                                    // target, but only labels other than other are recorded
                                    // against the button text.
                                    PredictionHistory.add(e0, predicted)
                                    if (predicted != "other") {
                                        PredictionFeatures.recordPrediction(predicted, e1, dense)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // prediction failures are ignored
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, PredictionHandler::class.java)
                    }
                }
            }
        }
    }
}
