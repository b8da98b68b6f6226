/*
 * Implements many single-method callback interfaces in one class. The kind number picks which
 * branch of an override runs, and primary and secondary hold the two captured values that the
 * branch casts and uses. The overrides cover media session and controller commands, analytics
 * listener dispatch, batched loading and deletion of stored events in SQLite, and a login
 * completion step. They also cover component creation inside a trace section and download and push
 * callbacks. An instance has no other state; each call reads only its two captured values and its
 * arguments, so each kind must be paired with the value types its branch casts to, or a
 * ClassCastException is thrown.
 */
package app.adapter

import com.facebook.internal.PlatformServiceClient.CompletedListener
import com.facebook.internal.Utility

import androidx.media3.common.FlagSet
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters

import com.google.common.collect.ImmutableList

import app.util.Checks
import app.util.Helpers
import app.util.IterationCallback
import app.util.ListenerEvent
import app.util.ValueConsumer

import androidx.media3.session.PlayerInfo.BundlingExclusions
import androidx.media3.session.ControllerEvent
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.ControllerUpdate
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSessionLegacyStub
import app.dispatch3.MergedCallback
import androidx.media3.session.PlayerInfo
import androidx.media3.session.MediaUtils
import androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
import androidx.media3.session.IMediaSession
import androidx.media3.session.SessionCallback
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.SessionResult
import androidx.media3.session.MediaSessionStub
import androidx.media3.common.Rating

import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient

import app.sdk.init.LoadInfo

import app.analytics.AnalyticsCollector
import app.analytics.AnalyticsEventTime
import app.analytics.AnalyticsObserver

import app.source.LoadData

import app.callbacks.AnalyticsEvents
import app.callbacks.SimpleCallback
import com.facebook.login.TokenCallback

import app.persistence.DbFunction
import app.persistence.EventMetadata
import app.persistence.EventStore
import app.persistence.StoredEvent

import app.transport.EventBuilder
import app.transport.TransportContext

import app.priority.EventPriority

import app.reasons.DropReason

import app.scheduling.Uploader

import app.guard.CriticalSection

import app.components.ComponentContainer

import app.platform.LibraryInfo

import app.tracing.Component
import app.components.ComponentFactory

import com.google.common.util.concurrent.ListenableFuture

import com.google.common.util.concurrent.Futures

import app.widget.DeferredAction
import app.widget.ItemView

import app.download.DownloadItem
import app.dispatch.OfflineMediaManager
import app.download.DownloadSession
import app.download.ListResultListener
import app.download.ResultCallback

import download.DownloadTask

import app.push.MessageHandler
import app.push.RequestDeduplicator

import app.containers.KeyedMap

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import app.compat.QueueDescription

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.Trace
import android.text.TextUtils
import android.view.Surface
import android.view.View

import androidx.media3.common.BundleListRetriever

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar

import java.io.IOException

/**
 * Shared callback whose behaviour is selected by [kind]; [primary] and [secondary] hold the captured values.
 */
class ControllerVisibilityListener(
    val primary: Any?,
    val secondary: Any?,
    val kind: Int
) : ListResultListener,
    CompletedListener,
    MethodChannel.MethodCallHandler,
    ListenerEvent,
    ValueConsumer,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    ComponentFactory,
    CriticalSection,
    DbFunction,
    RemoteSessionTask,
    ControllerUpdate,
    MediaSessionLegacyStub.SessionTask,
    IterationCallback,
    MediaSessionStub.SessionTask {

    /**
     * Keeps only the load data and the error and fixes kind to 7, so invoke later reports them
     * through onLoadError; the event time, load info and cancel flag are not kept.
     */
    constructor(
        eventTime: AnalyticsEventTime,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadData, error, 7)

    /**
     * Sends one controller request over the session binder, tagged with the given sequence number.
     * Kind 15 sends track selection parameters as a bundle, 16 sends playback speed and pitch, and
     * 18 sends a video surface that may be null. Any other kind replaces the media items, with
     * true passed for the reset-position argument.
     */
    @Throws(RemoteException::class)
    override fun run(binder: IMediaSession, seq: Int) {
        when (this.kind) {
            // The parameters cross the binder as a Bundle, so toBundle must capture every field
            // the session needs.
            15 -> binder.setTrackSelectionParameters((this.primary as MediaControllerImplBase).controllerStub, seq, (this.secondary as TrackSelectionParameters).toBundle())
            16 -> {
                val impl = this.primary as MediaControllerImplBase
                val params = this.secondary as PlaybackParameters
                val bundle = Bundle()
                // Speed and pitch are sent as floats in a fresh bundle under the PlaybackParameters
                // keys.
                bundle.putFloat(PlaybackParameters.KEY_SPEED, params.speed)
                bundle.putFloat(PlaybackParameters.KEY_PITCH, params.pitch)
                binder.setPlaybackParameters(impl.controllerStub, seq, bundle)
            }
            // A null surface is passed through unchanged as the surface argument.
            18 -> binder.setVideoSurface((this.primary as MediaControllerImplBase).controllerStub, seq, this.secondary as Surface?)
            else -> {
                val impl = this.primary as MediaControllerImplBase
                // Each MediaItem in secondary is converted to a bundle in list order and wrapped
                // in a BundleListRetriever, so the whole list crosses the binder as one value; an
                // empty list sends an empty retriever.
                val builder = ImmutableList.builder<Bundle>()
                var index = 0
                while (index < (this.secondary as List<*>).size) {
                    builder.add(((this.secondary as List<*>)[index] as MediaItem).toBundle(true))
                    index++
                }
                val entries = builder.build()
                val retriever = BundleListRetriever(entries)
                binder.setMediaItemsWithResetPosition(impl.controllerStub, seq, retriever, true)
            }
        }
    }

    /**
     * For kind 24, applies track selection parameters to the player passed as value, after first
     * remapping their overrides. For any other kind, tells the session to handle the controller in
     * secondary, passing false.
     */
    override fun accept(value: Any?) {
        val player = value as PlayerWrapper?
        when (this.kind) {
            24 -> {
                val stub = this.primary as MediaSessionStub
                var params = this.secondary as TrackSelectionParameters
                val overrides = params.overrides
                // Each override's track group is looked up by id in the session's map. If a mapped
                // group exists with the same track count, the override is rebuilt on the mapped
                // group with the same indices; otherwise the original override is kept. Example:
                // an override on group a with 2 tracks, where the map has a with 2 tracks, is
                // rebuilt, but if the map's a has 3 tracks the original stays.
                if (!overrides.isEmpty()) {
                    val builder = params.buildUpon().clearOverrides()
                    val iterator = overrides.valueCollection().unmodifiableIterator()
                    while (iterator.hasNext()) {
                        val trackOverride = iterator.next() as TrackSelectionOverride
                        val group = trackOverride.trackGroup
                        val mapped = stub.sessionImpl.trackGroupIdMap.get(group.id) as TrackGroup?
                        if (mapped != null && trackOverride.trackGroup.length == mapped.length) {
                            builder.addOverride(TrackSelectionOverride(mapped, trackOverride.trackIndices))
                            continue
                        }
                        builder.addOverride(trackOverride)
                    }
                    params = builder.build()
                }
                // The value must be non-null here; a null player throws NullPointerException.
                player!!.setTrackParams(params)
            }
            else -> {
                // The session sits behind a reference that can be cleared, so nothing happens if
                // it is gone or already released.
                val session = (this.primary as MediaSessionStub).sessionRef.get()
                if (session != null && !session.isReleased()) {
                    session.handleController(this.secondary as ControllerInfo?, false)
                }
            }
        }
    }

    /**
     * Loads up to loadBatchSize stored events for the context, first at the context's own priority
     * and then topping up from each other priority in enum order. It then attaches the metadata
     * rows of each event and returns the same list.
     */
    override fun apply(input: Any?): Any? {
        val database = input as SQLiteDatabase
        val store = this.primary as EventStore
        val config = store.config
        val limit = config.loadBatchSize
        val context = this.secondary as TransportContext
        val events = store.loadEvents(database, context, limit)
        for (priority in EventPriority.values()) {
            if (priority != context.priority) {
                // Example: a batch size of 100 with 70 events loaded at the own priority leaves 30
                // for the next priority; once remaining reaches 0 the loop stops early.
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        val metadata = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds the id list of the IN clause: ids 4, 7 and 9 give event_id IN (4,7,9), with no
        // comma after the last id.
        val builder = StringBuilder("event_id IN (")
        for (index in 0 until events.size) {
            builder.append((events[index] as StoredEvent).id)
            if (index < events.size - 1) {
                builder.append(',')
            }
        }
        val selection = builder.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf(
                "event_id",
                "name",
                "value"
            ), selection.toString(), null, null, null, null
        )
        // The cursor is closed in finally even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Rows are grouped per event id into a set, so duplicate name and value pairs for
                // one event collapse into a single entry.
                var set = metadata[eventId]
                if (set == null) {
                    set = HashSet()
                    metadata[eventId] = set
                }
                set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Events without metadata stay as loaded. The others are replaced in place through the
        // list iterator by a rebuilt event that carries all its metadata and keeps the same id and
        // transport context.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val storedEvent = iterator.next() as StoredEvent
            if (!metadata.containsKey(storedEvent.id)) {
                continue
            }
            val eventBuilder = storedEvent.event.toBuilder()
            val id = storedEvent.id
            for (entry in metadata[id]!!) {
                eventBuilder.addMetadata(entry.name, entry.value)
            }
            val event = eventBuilder.build()
            iterator.set(StoredEvent(id, storedEvent.transportContext, event))
        }
        return events
    }

    /**
     * Wraps the flags with the collector's event time map and passes them, with the player held in
     * secondary, to the observer; the listener must be non-null.
     */
    override fun onIterationFinished(listener: Any?, flags: FlagSet) {
        val observer = listener as AnalyticsObserver?
        val events = AnalyticsEvents(flags, (this.primary as AnalyticsCollector).eventTimeMap)
        observer!!.onEvents(this.secondary as Player?, events)
    }

    /**
     * Kinds 25 and 27 forward a custom command with its extras, or a rating with its string id,
     * straight to the session. Kind 28 and all other kinds first return an immediate SessionResult
     * with code -100 if the session is released. Otherwise they run the task held in primary and
     * transform its future with a DeferredAction; only the action's kind, 10 or 11, and the type
     * of secondary differ between the two.
     */
    override fun run(session: MediaSessionImpl, controller: ControllerInfo, seq: Int): Any? {
        when (this.kind) {
            25 -> {
                return session.onCustomCommand(controller, this.primary as SessionCommand?, this.secondary as Bundle?)
            }
            27 -> {
                return session.onSetRating(controller, this.primary as String?, this.secondary as Rating?)
            }
            28 -> {
                if (session.isReleased()) {
                    return Futures.immediateFuture(SessionResult(-100))
                }
                // The inner task runs with the same session, controller and sequence number, so
                // its result is the future that is transformed.
                val future = (this.primary as MediaSessionStub.SessionTask).run(session, controller, seq) as ListenableFuture<*>?
                return Helpers.transformFuture(future, DeferredAction(session, controller, this.secondary as MergedCallback?, 10))
            }
            else -> {
                if (session.isReleased()) {
                    return Futures.immediateFuture(SessionResult(-100))
                }
                val future = (this.primary as MediaSessionStub.SessionTask).run(session, controller, seq) as ListenableFuture<*>?
                return Helpers.transformFuture(future, DeferredAction(session, controller, this.secondary as SessionCallback?, 11))
            }
        }
    }

    /**
     * Kind 11 deletes the events whose ids are in secondary from the uploader's event store. Other
     * kinds record, for each log source name in the map, how many events were dropped, under
     * reason INVALID_PAYLOD in the client health store. Both return null.
     */
    override fun execute(): Any? {
        when (this.kind) {
            11 -> {
                val store = (this.primary as Uploader).eventStore as EventStore
                val ids = this.secondary as Iterable<*>
                // An empty id collection skips the statement entirely, so no DELETE is compiled or
                // run.
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.database().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = this.primary as Uploader
                for ((key, value) in this.secondary as HashMap<*, *>) {
                    // Counts are stored as Int map values and widened to Long for recording.
                    val count = (value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val name = key as String
                    (uploader.clientHealthStore as EventStore).recordLogEventDropped(count, reason, name)
                }
                return null
            }
        }
    }

    /**
     * Handles the result of the token fetch. It first detaches and clears the handler's client and
     * hides the progress bar (visibility 8 is View.GONE). It then either completes login, requests
     * user info, or passes control to the next login handler.
     */
    override fun completed(bundle: Bundle?) {
        val handler = this.primary as GetTokenLoginMethodHandler
        val request = this.secondary as LoginClient.Request
        val client = handler.client
        if (client != null) {
            client.listener = null
        }
        handler.client = null
        val listener = handler.loginClient().progressListener
        if (listener != null) {
            listener.fragment.progressBar.visibility = 8
        }
        // A null bundle skips every check and goes straight to the next handler.
        if (bundle != null) {
            val grantedPermissions: List<String> =
                bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS") ?: emptyList()
            val requestedPermissions: Set<String> = request.permissions ?: emptySet()
            val idToken = bundle.getString("com.facebook.platform.extra.ID_TOKEN")
            // If openid was requested but no ID token came back, the next handler is tried and
            // nothing else is done.
            if (requestedPermissions.contains("openid") && (idToken == null || idToken.length == 0)) {
                handler.loginClient().tryNextHandler()
                return
            }
            // With all requested permissions granted, a non-empty user id completes login at once.
            // Otherwise the progress bar is shown again (visibility 0 is View.VISIBLE) and user
            // info is requested with the access token. The token must be present, or an
            // IllegalStateException is thrown.
            if (grantedPermissions.containsAll(requestedPermissions)) {
                val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
                if (userId != null && userId.length != 0) {
                    handler.completeLogin(request, bundle)
                    return
                }
                val progressListener = handler.loginClient().progressListener
                if (progressListener != null) {
                    progressListener.fragment.progressBar.visibility = 0
                }
                val accessToken = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
                if (accessToken == null) {
                    throw IllegalStateException("Required value was null.")
                }
                Utility.requestUserInfo(TokenCallback(bundle, handler, request, 4), accessToken)
                return
            }
            // Otherwise the request's permissions are narrowed to the missing ones before the next
            // handler is tried. Example: requested email and public_profile with only
            // public_profile granted leaves email, which is also logged as new_permissions.
            val missing = HashSet<String>()
            for (permission in requestedPermissions) {
                if (!grantedPermissions.contains(permission)) {
                    missing.add(permission)
                }
            }
            if (!missing.isEmpty()) {
                handler.addLoggingExtra("new_permissions", TextUtils.join(",", missing))
            }
            request.permissions = missing
        }
        handler.loginClient().tryNextHandler()
    }

    /**
     * Kind 10 builds a LibraryInfo named by primary, with a version string taken from the context
     * according to the kind of the MergedCallback in secondary. Any other kind delegates to the
     * component's own factory inside a trace section named by primary.
     */
    override fun create(container: app.container.ComponentContainer): Any? {
        when (this.kind) {
            10 -> {
                val context = container.get(Context::class.java) as Context
                val version = when ((this.secondary as MergedCallback).kind) {
                    // Inner kind 24 gives targetSdkVersion, and 25 gives minSdkVersion, only on
                    // API 24 or later. Each falls back to an empty string when the value is
                    // unavailable.
                    24 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    25 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            applicationInfo.minSdkVersion.toString()
                        } else ""
                    }
                    26 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // Device features are checked in the order tv, watch, auto, embedded, so a
                        // device reporting two features gets the first label. Embedded is only
                        // checked on API 26 or later.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else ""
                    }
                    else -> {
                        // Any other inner kind uses the installer package name passed through
                        // FirebaseCommonRegistrar.a, or an empty string when no installer is
                        // recorded.
                        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return LibraryInfo(this.primary as String?, version)
            }
            else -> {
                val sectionName = this.primary as String
                val component = this.secondary as Component
                // endSection runs in finally, so the trace section is closed even when the factory
                // throws.
                try {
                    Trace.beginSection(sectionName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Removes the first timeline window whose media id equals the queue item's id. An empty id
     * only logs a warning, and if command 17 is unavailable a different warning is logged instead.
     */
    override fun run(controller: ControllerInfo?) {
        val stub = this.primary as MediaSessionLegacyStub
        val mediaId = (this.secondary as QueueDescription).mediaId
        if (TextUtils.isEmpty(mediaId)) {
            Checks.warn("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null")
        } else {
            val player = stub.session.playerWrapper
            if (player.isCommandAvailable(17)) {
                val timeline = player.currentTimeline()
                val window = Timeline.Window()
                var index = 0
                while (index < timeline.windowCount()) {
                    // The search stops at the first match, so later windows with the same media id
                    // stay; if nothing matches, nothing is removed.
                    if (TextUtils.equals(timeline.getWindow(index, window, 0L).mediaItem.mediaId, mediaId)) {
                        player.removeMediaEntry(index)
                        return
                    }
                    index++
                }
                return
            }
            Checks.warn("MediaSessionLegacyStub", "Can't remove item by ID without COMMAND_GET_TIMELINE being available")
        }
    }

    /**
     * Kind 21 applies a new PlayerInfo from the session, and other kinds apply changed available
     * commands. Both do nothing while the controller is disconnected.
     */
    override fun runOnController(impl: MediaControllerImplBase) {
        when (this.kind) {
            21 -> {
                if (impl.isConnected()) {
                    val pendingState = impl.pendingPlayerInfo
                    var exclusions = this.secondary as BundlingExclusions
                    var state = this.primary as PlayerInfo
                    // A state held back by an earlier update is merged with the new one first, so
                    // that earlier update is not lost.
                    if (pendingState != null) {
                        val pendingExclusions = impl.pendingBundlingExclusions
                        if (pendingExclusions != null) {
                            val merged = MediaUtils.mergePlayerInfo(pendingState, pendingExclusions, state, exclusions, impl.intersectedCommands)
                            state = merged.first
                            exclusions = merged.second
                        }
                    }
                    // The pending fields are cleared and then refilled while masking sequences are
                    // outstanding, so the merged state waits until those finish instead of being
                    // applied now.
                    impl.pendingPlayerInfo = null
                    impl.pendingBundlingExclusions = null
                    if (!impl.pendingMaskingSequences.isEmpty()) {
                        impl.pendingPlayerInfo = state
                        impl.pendingBundlingExclusions = exclusions
                    } else {
                        // Otherwise the state is merged onto the current info with no exclusions.
                        // Each change reason is kept only if its part actually changed and is null
                        // otherwise, so updatePlayerInfo can skip callbacks for unchanged parts.
                        // Example: an equal timeline before and after gives a null timeline change
                        // reason.
                        val previous = impl.playerInfo
                        val current = MediaUtils.mergePlayerInfo(previous, BundlingExclusions.NONE, state, exclusions, impl.intersectedCommands).first
                        impl.playerInfo = current
                        val discontinuityReason: Int? =
                            if (previous.oldPosition.equals(state.oldPosition) && previous.newPosition.equals(state.newPosition)) null else current.discontinuityReason
                        val transitionReason: Int? =
                            if (!Helpers.areEqual(previous.currentMediaEntry(), current.currentMediaEntry())) current.transitionReason else null
                        val timelineChangeReason: Int? =
                            if (!previous.timeline.equals(current.timeline)) current.timelineChangeReason else null
                        val previousReason = previous.playWhenReadyChangeReason
                        val currentReason = current.playWhenReadyChangeReason
                        // The play-when-ready reason is reported when either the reason or the
                        // flag itself differs.
                        val playWhenReadyReason: Int? =
                            if (previousReason != currentReason || previous.playWhenReady != current.playWhenReady) currentReason else null
                        impl.updatePlayerInfo(previous, current, timelineChangeReason, playWhenReadyReason, discontinuityReason, transitionReason)
                    }
                }
            }
            else -> {
                if (impl.isConnected()) {
                    val currentPlayerCommands = impl.sessionPlayerCommands
                    val newPlayerCommands = this.secondary as Player.Commands?
                    val playerCommandsUnchanged = Helpers.areEqual(currentPlayerCommands, newPlayerCommands)
                    val currentSessionCommands = impl.sessionCommands
                    val newSessionCommands = this.primary as SessionCommands?
                    val sessionCommandsUnchanged = Helpers.areEqual(currentSessionCommands, newSessionCommands)
                    // Nothing happens when both the player commands and the session commands equal
                    // the current ones.
                    if (!playerCommandsUnchanged || !sessionCommandsUnchanged) {
                        impl.sessionCommands = newSessionCommands
                        val intersectedChanged: Boolean
                        // The intersected commands are recomputed only when the player commands
                        // change, from the new session player commands and the controller's own
                        // player commands.
                        if (!playerCommandsUnchanged) {
                            impl.sessionPlayerCommands = newPlayerCommands
                            val previousIntersected = impl.intersectedCommands
                            impl.intersectedCommands = MediaControllerImplBase.intersectCommands(newPlayerCommands, impl.playerCommands)
                            intersectedChanged = !impl.intersectedCommands.equals(previousIntersected)
                        } else {
                            intersectedChanged = false
                        }
                        val layoutChanged: Boolean
                        // The custom layout is refiltered when the session commands or the
                        // intersection changed, and counts as changed only if the filtered result
                        // differs from the previous layout.
                        if (sessionCommandsUnchanged && !intersectedChanged) {
                            layoutChanged = false
                        } else {
                            val previousLayout = impl.customLayout
                            impl.customLayout = CommandButton.filterEnabled(impl.customLayoutSource, newSessionCommands, impl.intersectedCommands)
                            layoutChanged = !impl.customLayout.equals(previousLayout)
                        }
                        if (intersectedChanged) {
                            // Listeners hear of a changed intersection before the controller
                            // listener is told about the session command and layout changes.
                            impl.listeners.sendEvent(13, ControllerEvent(impl, 5))
                        }
                        val controller = impl.controller
                        if (!sessionCommandsUnchanged) {
                            // These listener callbacks must run on the application handler's
                            // looper; checkState fails on any other thread.
                            Checks.checkState(Looper.myLooper() == controller.applicationHandler.looper)
                            controller.listener.onAvailableCommandsChanged()
                        }
                        if (layoutChanged) {
                            Checks.checkState(Looper.myLooper() == controller.applicationHandler.looper)
                            controller.listener.onCustomLayoutChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers one stored event to a listener. Kind 6 reports a media data change, 7 a load error,
     * and 17 a media item transition with the captured item and reason. Any other kind reports a
     * transition using the current media entry of the PlayerInfo held in the container.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            6 -> (listener as AnalyticsObserver).onMediaDataChanged(this.primary as AnalyticsEventTime?, this.secondary as LoadData?)
            7 -> (listener as AnalyticsObserver).onLoadError(this.primary as LoadData?, this.secondary as IOException?)
            17 -> {
                val playbackListener = listener as Player.Listener
                val reason = this.secondary as Int
                playbackListener.onMediaItemTransition(this.primary as MediaItem?, reason)
            }
            else -> {
                val playbackListener = listener as Player.Listener
                // The current media entry is read from the PlayerInfo held as the container's
                // value when the listener is invoked.
                val state = (this.primary as ComponentContainer).value as PlayerInfo
                playbackListener.onMediaItemTransition(state.currentMediaEntry(), this.secondary as Int)
            }
        }
    }

    /**
     * Kind 1 queries the offline media manager using the item view's context and hands the
     * adapter, the view and this list to a DeferredAction of kind 0. Other kinds answer a method
     * channel result instead.
     */
    override fun onResult(list: ArrayList<*>) {
        when (this.kind) {
            1 -> {
                val adapter = this.primary as HostAdapter
                val view: View = this.secondary as ItemView
                OfflineMediaManager.getInstance(view.context).query(SimpleCallback(1), DeferredAction(adapter, view, list, 0))
            }
            else -> {
                // An empty list answers false; otherwise only the first item is described, using
                // the context in secondary.
                val empty = list.isEmpty()
                val result = this.primary as MethodChannel.Result
                if (empty) {
                    result.success(false)
                } else {
                    result.success((list[0] as DownloadItem).describe(this.secondary as Context?))
                }
            }
        }
    }

    /**
     * The task's result and success are not read; its completion, whatever the outcome, only lets
     * the handler process the intent held in secondary.
     */
    override fun onComplete(task: Task<Any?>) {
        (this.primary as MessageHandler).handleIntent(this.secondary as Intent?)
    }

    /**
     * Handles the method names cancel, downloadOptionsWithOtp and downloadOptionsWithToken. For
     * cancel it clears the pending result, cancels the job if one is set and releases the builder
     * if one is set. The two download option calls pass the callback from secondary to the
     * session.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        val session = this.primary as DownloadSession
        val callback = this.secondary as ResultCallback?
        val arguments = call.arguments
        when (method) {
            "cancel" -> {
                session.pendingResult = null
                (session.job as DownloadTask?)?.cancel()
                (session.builder as EventBuilder?)?.release()
            }
            "downloadOptionsWithOtp" -> {
                // Arguments arrive as a map; the call proceeds only when otp and playbackInfo are
                // both non-null, and customPlayerId may be null.
                val map = arguments as HashMap<*, *>
                val otp = map["otp"] as String?
                val playbackInfo = map["playbackInfo"] as String?
                val customPlayerId = map["customPlayerId"] as String?
                if (otp != null && playbackInfo != null) {
                    session.downloadOptionsWithOtp(otp, playbackInfo, customPlayerId, callback)
                }
            }
            "downloadOptionsWithToken" -> {
                // The same rule applies here: token and videoId are required, and customPlayerId
                // is optional.
                val map = arguments as HashMap<*, *>
                val token = map["token"] as String?
                val videoId = map["videoId"] as String?
                val customPlayerId = map["customPlayerId"] as String?
                if (token != null && videoId != null) {
                    session.downloadOptionsWithToken(token, videoId, customPlayerId, callback)
                }
            }
        }
    }

    /**
     * Removes the key from the deduplicator's pending map while holding the deduplicator's lock,
     * then returns the same task, so the outcome passes through unchanged to the next step in the
     * chain.
     */
    override fun then(task: Task<Any?>): Any? {
        val deduplicator = this.primary as RequestDeduplicator
        val key = this.secondary as String?

        synchronized(deduplicator) {
            (deduplicator.pending as KeyedMap).remove(key)
            return task
        }
    }
}
