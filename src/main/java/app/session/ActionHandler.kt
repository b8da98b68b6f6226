/*
 * Wraps one target object per instance and adapts it to the many callback and builder interfaces
 * the class implements, such as codec input, constraint checks, task completion, media browser
 * results and audio attributes. Each constructor sets a numeric kind and builds or stores the
 * target. The methods then cast target to the type they need, so an instance supports only the
 * methods matching how it was built, and the others throw ClassCastException. get() hands back the
 * target, except for kind 13, where it builds a ContextFactory from a nested handler's context. On
 * a kind 2 instance, setUsage1 or setUsage2 must be called before build().
 */
package app.session

import adapter.ConsumerInvocationHandler
import adapter.ConsumerSubscription

import androidx.media3.common.MimeTypes
import androidx.media3.common.Format

import app.bridge.DialogAction
import app.bridge.UriHelper

import app.player.ui.CalvaRixFragment2

import app.player.ui2.PlayerOptionsSheet
import app.player.ui2.VdoControlOverlay

import capability.CapabilityFlags

import captions.CaptionSearchAdapter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import codec.BufferEnqueuer

import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.controllers.StorageNotLowController

import crypto.EngineLookup

import decoder.CryptoInfoHolder

import deferred.LazyValue

import events.EventQueue

import fidoclient.FidoApi
import fidoclient.FidoCallback

import fidorequest.FidoRequestOptions

import layout.LayoutConsumer

import listing.ListLoadListener

import androidx.work.Logger

import loop.LoopController

import mapping.ArrayUtils
import mapping.MappedResult
import mapping.MappedResultListener

import measurement.ConsentCodes
import measurement.ConsentStatus
import measurement.EventLogger
import measurement.HideHandler
import measurement.MeasurementHost
import measurement.NotificationBuilder
import measurement.ServiceFactory
import measurement.ServiceRegistry

import util.Logger2
import media.TimeSource

import menu.ScheduleCallback
import menu.TrackMenuItem
import app.player.menu.MenuListener

import androidx.work.impl.constraints.trackers.Trackers

import player.PlayerCore

import plugin.PluginComponent
import plugin.PluginHost

import provision.ValueProvider

import render.MediaRenderer

import com.facebook.FacebookSdk

import sessions.SessionEvent

import timing.TimeSync

import transform.SessionEventTransformer

import transport.EventPriority
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource

import transportcontext.ContextFactory

import transportimpl.TransportSourceImpl

import androidx.work.impl.constraints.ConstraintsLog
import androidx.work.impl.constraints.ControllerNameFormatter

import androidx.work.impl.model.WorkSpec

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaCodec
import android.media.browse.MediaBrowser
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.service.media.MediaBrowserService
import android.text.TextUtils

import androidx.media.AudioAttributesImpl
import androidx.media.AudioAttributesImplApi21

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet

import javax.crypto.NoSuchPaddingException

import kotlinx.coroutines.CancellableContinuation

class ActionHandler : ObjectConstructor<Any>, ListLoadListener, RemoteCall<Any, Any>, ValueProvider, EventLogger,
    BufferEnqueuer, CaptionSearchAdapter, EngineLookup, OnCompleteListener<Any?>, PluginComponent,
    MethodChannel.MethodCallHandler, MenuListener {

    // Selects what the handler wraps; only get() switches on it.
    @JvmField
    val kind: Int

    /**
     * Only the constructors assign this; no method shown here reassigns it, so each instance keeps
     * the same wrapped object for its lifetime.
     */
    @JvmField
    var target: Any?

    constructor(api: FidoApi?, options: FidoRequestOptions?) {
        kind = 11
        target = options
    }

    /**
     * Wraps any object with a kind chosen by the caller; fromConsentCode uses kind 20, and kind 13
     * with an ActionHandler target makes get() build a ContextFactory.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(bundle: Bundle?, actionName: String?) {
        kind = 1
        // A null bundle is replaced with an empty one, so buildUri always receives a parameter
        // bundle.
        var newbundle = bundle
        if (newbundle == null) {
            newbundle = Bundle()
        }
        val actions = DialogAction.values()
        val actionNames = ArrayList<String?>(actions.size)
        for (action in actions) {
            actionNames.add(action.rawValue)
        }
        // A name matching a DialogAction raw value gets the path name/dialog/ on a fixed
        // authority; any other name gets the Graph API version as a prefix, e.g. share not in the
        // list gives a path of the form version/dialog/share.
        val uri: Uri = if (actionNames.contains(actionName)) {
            UriHelper.buildUri(String.format("%s", "fb.gg"), "$actionName/dialog/", newbundle)
        } else {
            UriHelper.buildUri(
                UriHelper.dialogAuthority(),
                "${FacebookSdk.getGraphApiVersion()}/dialog/$actionName",
                newbundle
            )
        }
        target = uri
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 2 starts an AudioAttributes.Builder used by setUsage1 and build(), kind 23 wraps an
        // EventQueue, and every other kind holds a HashSet read through getUnmodifiableSet().
        target = when (kind) {
            2 -> AudioAttributes.Builder()
            23 -> EventQueue(23)
            else -> HashSet<Any?>()
        }
    }

    constructor(renderers: Array<MediaRenderer>) {
        kind = 10
        // The array is copied, so later changes to the caller's array slots don't alter target,
        // but the renderer objects are shared, so the fields set below change the caller's
        // renderers too.
        target = Arrays.copyOf(renderers, renderers.size)
        for (i in renderers.indices) {
            @Suppress("UNCHECKED_CAST")
            val renderer = (target as Array<MediaRenderer>)[i]
            val menuItem = TrackMenuItem.NONE
            val timeSource = TimeSource.DEFAULT
            // Each renderer learns its position; with three renderers the indices are 0, 1 and 2,
            // matching length.
            renderer.index = i
            renderer.menuItem = menuItem
            renderer.timeSource = timeSource
        }
    }

    /**
     * networkTracker backs four of the seven controllers. List order is the order names appear in
     * the constraint log message.
     */
    constructor(trackers: Trackers) {
        kind = 15
        val networkTracker = trackers.networkStateTracker
        target = listOf<ConstraintController>(
            BatteryChargingController(trackers.batteryChargingTracker),
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            NetworkConnectedController(networkTracker),
            NetworkUnmeteredController(networkTracker),
            NetworkNotRoamingController(networkTracker),
            NetworkMeteredController(networkTracker)
        )
    }

    /**
     * For a target type EnumMap<Thread.State, String>, the first type argument is the Class
     * Thread.State, and an empty map keyed by it is returned. A raw type, a wildcard or a
     * type-variable argument throws JsonIOException.
     */
    override fun construct(): Any {
        // A target that is not a Type at all fails here with ClassCastException rather than
        // JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: ${type.toString()}")
        }
        // Only the first type argument is checked, since an EnumMap's key type comes first.
        val type2 = type.actualTypeArguments[0]
        if (type2 !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: ${type.toString()}")
        }
        // The enum type argument is erased at runtime; the map is keyed by type2 itself.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Thread.State, Any?>(type2 as Class<Thread.State>)
    }

    /**
     * Forwards the bundle unchanged to the wrapped MediaCodec.
     */
    override fun applyParameters(parameters: Bundle) {
        (target as MediaCodec).setParameters(parameters)
    }

    /**
     * The FidoCallback completes source when the service responds, so the caller's Task finishes
     * from that callback, not when this method returns.
     */
    override fun accept(client: Any, source: TaskCompletionSource<Any>) {
        val service = client as zzp
        val callback = FidoCallback(source)
        val fidoService = service.service as zzs
        fidoService.zzc(callback, target as FidoRequestOptions)
    }

    /**
     * The offset is fixed at 0, so the encrypted sample must start at the beginning of input
     * buffer id, and info must carry a MediaCodec.CryptoInfo.
     */
    override fun queueSecureInput(id: Int, info: CryptoInfoHolder, presentationTimeUs: Long, aFlag: Int) {
        val inputInfo = info.cryptoInfo as MediaCodec.CryptoInfo
        (target as MediaCodec).queueSecureInputBuffer(id, 0, inputInfo, presentationTimeUs, aFlag)
    }

    override fun logEvent(origin: String?, name: String?, params: Bundle?) {
        // An empty or null origin drops the event: a warning naming the event is written when a
        // host is present, and nothing happens when it is absent.
        val empty = TextUtils.isEmpty(origin)
        val builder = target as NotificationBuilder
        if (empty) {
            val host = builder.host
            if (host != null) {
                val logger = host.logger
                MeasurementHost.checkInitialized(logger)
                logger.warnLog.log("AppId not known when logging event", name)
                return
            }
        } else {
            // With a known origin the event is posted to the builder's scheduler inside a
            // HideHandler that references this handler, so it is handled later on that scheduler,
            // not inside this call.
            builder.scheduler().post(HideHandler(this, origin, name, params))
        }
    }

    /**
     * Like queueSecureInput, data is read from offset 0 of buffer id, and size bytes are queued
     * with the given timestamp and flags.
     */
    override fun queueInput(id: Int, size: Int, presentationTimeUs: Long, aFlag: Int) {
        (target as MediaCodec).queueInputBuffer(
            id,
            0,
            size,
            presentationTimeUs,
            aFlag
        )
    }

    override fun awaitIdle() {
    }

    fun createActionDialog(action: String?, type: Int, map: List<*>) {
        // An ArrayList is Serializable, which putSerializable needs, while an arbitrary List may
        // not be.
        val items = ArrayList<Any?>(map)
        val bundle = Bundle()
        val dialog = PlayerOptionsSheet()
        bundle.putInt("view_type", type)
        bundle.putString("args", action)
        bundle.putSerializable("list", items)
        dialog.arguments = bundle
        val vdoFragment: CalvaRixFragment2 = (target as CalvaRixFragment2)
        // The fragment's lifecycleObserver receives the sheet's selection, and showing through the
        // child fragment manager ties the sheet to that fragment, tagged with the sheet's class
        // name.
        dialog.selectionListener = vdoFragment.lifecycleObserver
        dialog.show(vdoFragment.childFragmentManager, PlayerOptionsSheet::class.java.name)
    }

    override fun flush() {
    }

    /**
     * A controller blocks the work only if the spec declares its constraint and the tracker's
     * current state fails it; the result is true only when none blocks. For example, a spec
     * needing an unmetered network while the tracker reports metered puts
     * NetworkUnmeteredController in the list, so the result is false.
     */
    fun areAllConstraintsMet(workSpec: WorkSpec): Boolean {
        val controllers = target as List<*>
        val matchingConstraints = ArrayList<Any?>()
        for (element in controllers) {
            val controller = element as ConstraintController
            if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.state)) {
                matchingConstraints.add(controller)
            }
        }
        // The debug line is written only when something blocks, and it names each blocking
        // controller in list order.
        if (matchingConstraints.isNotEmpty()) {
            Logger.get().debug(
                ConstraintsLog.TAG,
                "Work ${workSpec.id} constrained by " + matchingConstraints.joinToString(transform = ControllerNameFormatter.INSTANCE)
            )
        }
        return matchingConstraints.isEmpty()
    }

    override fun get(): Any? {
        when (kind) {
            13 -> {
                // Here the target is another handler that wraps the context.
                val context = (target as ActionHandler).target as Context
                // Both objects are built fresh on every call, so each get() for kind 13 returns a
                // new ContextFactory.
                val wallClock = ServiceFactory(24)
                val uptimeClock = ServiceRegistry(24)
                return ContextFactory(context, wallClock, uptimeClock)
            }
            else -> {
                // Every other kind returns the stored object unchanged, e.g. kind 1's Uri or kind
                // 15's controller list.
                return target
            }
        }
    }

    fun createResult(): MappedResult {
        // Each call builds a new map from the target and attaches a new listener to the result.
        val map = (target as ArrayUtils).toMap()
        val listener = MappedResultListener()
        val result = MappedResult(map)
        result.listener = listener
        return result
    }

    fun build(): AudioAttributesImpl {
        // The attributes come from the builder's current state, so usage must be set before this
        // call.
        val builder = target as AudioAttributes.Builder
        return AudioAttributesImplApi21(builder.build())
    }

    override fun updateDuration(items: ArrayList<*>) {
        // The items list is not read; the overlay's debug view is processed with code 0, while
        // reportError uses 8.
        val overlay = target as VdoControlOverlay
        overlay.processBufferInfo(overlay.playerDebugView, 0)
    }

    fun registerWindowLayoutListener(
        o: Any,
        clazz: kotlin.reflect.KClass<*>,
        hostActivity: Activity,
        consumer: LayoutConsumer
    ): ConsumerSubscription {
        // The proxy below implements java.util.function.Consumer as loaded by the target class
        // loader, and every call on it goes to this invocation handler built from clazz and
        // consumer.
        val invocationHandler = ConsumerInvocationHandler(clazz, consumer)
        val consumerClass = loadConsumerClass()
        val proxyConsumer = Proxy.newProxyInstance(target as ClassLoader, arrayOf(consumerClass), invocationHandler)
        val subscriber: Class<*> = o.javaClass

        val consumerType = loadConsumerClass()
        // getMethod matches exact parameter types, so the Consumer class must be the one o's
        // method declares; a missing method throws NoSuchMethodException.
        val addConsumerMethod = subscriber.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerType)
        addConsumerMethod.invoke(o, hostActivity, proxyConsumer)

        val removeConsumerMethod = o.javaClass.getMethod("removeWindowLayoutInfoListener", loadConsumerClass())
        // The subscription gets the removal method, o and the same proxy instance that was
        // registered.
        return ConsumerSubscription(removeConsumerMethod, o, proxyConsumer)
    }

    fun getUnmodifiableSet(): Set<Any?> {
        // The set is locked while it is wrapped, and the view reflects later changes, since
        // unmodifiableSet wraps the set rather than copying it.
        synchronized(target as HashSet<*>) {
            @Suppress("UNCHECKED_CAST")
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    fun reportSession(event: SessionEvent) {
        // The transport is resolved through the lazy value on every call, then a JSON-encoded
        // channel with the fixed name below is opened and the event is sent at default priority.
        val transport = (target as LazyValue).get() as TransportSource
        val encoding = PayloadEncoding("json")
        val transformer = SessionEventTransformer(this, 25)
        (transport as TransportSourceImpl).open("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .send(TransportEvent(null, event, EventPriority.DEFAULT, null), ScheduleCallback(28))
    }

    /**
     * Tries GmsCore_OpenSSL, then AndroidOpenSSL, and returns the first engine created. If neither
     * is registered or both fail, getInstance is called with a null provider, and any exception from
     * that call propagates.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCryptoProvider(algorithm: String): Any {
        val availableProviders = ArrayList<Provider>()
        // The array order sets preference: GmsCore_OpenSSL wins whenever it is registered and can
        // create the engine.
        for (name in arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")) {
            val provider = Security.getProvider(name)
            if (provider != null) {
                availableProviders.add(provider)
            }
        }
        var lastException: Exception? = null
        for (provider in availableProviders) {
            try {
                return (target as EngineWrapper<*>).getInstance(algorithm, provider)
            } catch (ex: Exception) {
                if (lastException == null) {
                    lastException = ex
                }
            }
        }
        return (target as EngineWrapper<*>).getInstance(algorithm, null)
    }

    fun updateTimestamp() {
        val t = target as PlayerCore
        val offset: Long
        // Reading under TimeSync.lock makes the initialized flag and offsetMs a consistent pair.
        synchronized(TimeSync.lock) {
            // When TimeSync is not initialized, the offset is -9223372036854775807, one more than
            // Long.MIN_VALUE.
            offset =
                if (TimeSync.initialized)
                    TimeSync.offsetMs
                else -9223372036854775807L
        }
        t.timeOffsetMs = offset
        // refresh runs after the lock is released, so TimeSync.lock is not held during it.
        t.refresh(true)
    }

    /**
     * An exception takes precedence over cancellation. A cancelled task with no exception calls
     * cancel(null) rather than resuming.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception: Exception? = task.exception
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                // task.result is read only on success, where it does not throw.
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The cast throws ClassCastException unless the target is a PluginHost; otherwise every
        // call is answered notImplemented, whatever its method name.
        target as PluginHost
        result.notImplemented()
    }

    fun handleMessage() {
        // running is checked under the controller's lock, so a message goes out only if the loop
        // is marked running at that moment.
        synchronized((target as LoopController).lock) {
            val controller = target as LoopController
            if (controller.running) {
                // The resource id doubles as the message code.
                controller.handler.obtainMessage(2131362671).sendToTarget()
            }
        }
    }

    fun sendOutput(output: Any?) {
        val isList = output is List<*>
        var items: ArrayList<MediaBrowser.MediaItem>? = null
        @Suppress("UNCHECKED_CAST")
        val result = target as MediaBrowserService.Result<Any?>
        if (isList) {
            val parcels = output as List<*>?
            if (parcels != null) {
                items = ArrayList(parcels.size)
                for (parcel in parcels) {
                    parcel as Parcel
                    // Each parcel is rewound to 0 before decoding and recycled right after, so
                    // callers must not reuse the parcels they pass in.
                    parcel.setDataPosition(0)
                    items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                    parcel.recycle()
                }
            }
            // A list input always yields a list result, which is empty for an empty list.
            result.sendResult(items)
        } else if (output is Parcel) {
            output.setDataPosition(0)
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(output))
            output.recycle()
        } else {
            // Any other output, including null, sends a null result.
            result.sendResult(null)
        }
    }

    /**
     * Usage 16 is rewritten to 12 before being set, and every other value passes through:
     * setUsage1(16) sets 12, setUsage1(1) sets 1. Returning this allows chained calls ending in
     * build().
     */
    fun setUsage1(model: Int): ActionHandler {
        var newModel = model
        if (model == 16) {
            newModel = 12
        }
        (target as AudioAttributes.Builder).setUsage(newModel)
        return this
    }

    /**
     * Same as setUsage1, including the 16 to 12 rewrite.
     */
    fun setUsage2(model: Int): ActionHandler {
        return setUsage1(model)
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    /**
     * Size of the copied renderer array, equal to the size of the constructor argument.
     */
    @Suppress("UNCHECKED_CAST")
    val length: Int
        get() = (target as Array<MediaRenderer>).size

    /**
     * The first CapabilityFlags argument is 4 when this SDK handles the image type, 1 for an image
     * type it doesn't, and 0 for a missing or non-image type. For example, image/avif on API 33
     * gives create(1, 0, 0, 0) and on API 34 gives create(4, 0, 0, 0).
     */
    fun loadUrl(format: Format): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            val sdkInt = Logger2.sdkInt
            // A case that fails its SDK check falls out of the when to the create(1, ...) return
            // below.
            when (format.sampleMimeType!!) {
                "image/avif" -> {
                    if (sdkInt >= 34)
                        return CapabilityFlags.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> {
                    if (sdkInt >= 26)
                        return CapabilityFlags.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" ->
                    return CapabilityFlags.create(4, 0, 0, 0)
            }
            return CapabilityFlags.create(1, 0, 0, 0)
        }
        return CapabilityFlags.create(0, 0, 0, 0)
    }

    override fun reportError(errorCode: Int) {
        // errorCode is passed to b_2.l, then the overlay's debug view is processed with code 8,
        // where updateDuration uses 0.
        com.google.android.gms.internal.cast.b_2.l(errorCode, "error")
        (target as VdoControlOverlay).processBufferInfo((target as VdoControlOverlay).playerDebugView, 8)
    }

    @Throws(ClassNotFoundException::class)
    fun loadConsumerClass(): Class<*> {
        // The class is loaded by name through the target loader, so the proxy and the getMethod
        // lookups use the Consumer type that loader sees; ClassNotFoundException is thrown if it
        // has none.
        return (target as ClassLoader).loadClass("java.util.function.Consumer")
    }

    fun isTokenEmpty(): Boolean {
        val host = target as MeasurementHost
        // The result is true only when appId is empty and the logger is loggable at level 3; a set
        // appId gives false without the logger being touched.
        if (TextUtils.isEmpty(host.appId)) {
            val logger = host.logger
            MeasurementHost.checkInitialized(logger)
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Volatile, so a write from one thread is visible to other threads reading instance.
         */
        @Volatile
        @JvmField
        var instance: ActionHandler? = null

        @JvmStatic
        fun fromConsentCode(value: String?): ActionHandler {
            // Only a single-character value is looked up: x goes to fromCode('x'), while null,
            // empty or xx give UNINITIALIZED. The status is wrapped with kind 20, so get() returns
            // it.
            val status = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                ConsentCodes.fromCode(value[0])
            } else {
                ConsentStatus.UNINITIALIZED
            }
            return ActionHandler(status, 20)
        }
    }
}
