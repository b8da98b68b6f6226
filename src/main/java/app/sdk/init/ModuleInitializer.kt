/*
 * Groups many small callbacks behind one class, where the constructor value kind picks the branch
 * each interface method runs. As a boolean consumer it reacts to a feature check result. When
 * enabled, it switches on one SDK component and loads its config or settings. Any throwable is
 * passed to CrashShieldHandler under that component's class, so the failure is recorded instead of
 * reaching the caller. As a function it maps media Tracks to track groups, to parts of a format
 * pair or to a Bundle, nesting a kind 2 instance for per-group mapping. The other methods supply
 * executors by kind, open a DRM session with a fallback, release a resource and log a failed
 * settings fetch.
 */
package app.sdk.init

import android.os.Bundle
import android.util.Log
import androidx.media3.common.Tracks
import app.base.UuidConstants
import app.components.ComponentFactory
import app.container.ComponentContainer
import app.drm.MediaDrmProvider
import app.drm.MediaDrmSession
import app.drm.PlatformMediaDrm
import app.drm.UnsupportedDrmException
import app.executor.UiThreadExecutor
import app.inject.DeferredHandler
import app.inject.Provider
import app.media.FormatPair
import app.sdk.cloudbridge.SettingsResponseCallback
import app.sdk.filters.PixelIdMatchingManager
import app.sdk.filters.RedactionManager
import app.sdk.filters.RuleMatchingManager
import app.sdk.filters.SensitiveParamsManager
import app.sdk.instrument.InstrumentCallback
import app.sdk.ondevice.SettingsListener
import app.sdk.ondevice.SettingsListenerInstaller
import app.sdk.startup.BackgroundStarter
import app.stub.FallbackMediaDrm
import app.util.ValueConsumer
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.UserSettingsManager
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Logger
import com.facebook.internal.SdkTask
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.UUID
import org.json.JSONException

/** Bundles several small callbacks; [kind] selects which one runs.  */
class ModuleInitializer(val kind: Int) : Function<Any?, Any?>, ValueConsumer, DeferredHandler, ComponentFactory,
    MediaDrmProvider, OnFailureListener, FeatureManager.Callback {
    /**
     * Failure listener for a settings fetch; it only logs under the Crashlytics tag and neither
     * retries nor rethrows.
     */
    override fun onFailure(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    /**
     * Every case does nothing when enabled is false, and unlisted kinds fall to the else branch,
     * which handles pixel id matching. Example: kind 25 with enabled true sets the event
     * deactivation flag and loads its config, unless that class is already marked as crashing.
     */
    override fun consume(enabled: Boolean) {
        when (kind) {
            // The crashing check comes first, so a component already recorded as failed is skipped
            // rather than run again.
            25 -> if (enabled && !CrashShieldHandler.isObjectCrashing(EventDeactivationManager::class.java)) {
                try {
                    // The flag is set before loadConfig, so it stays true if loadConfig throws.
                    EventDeactivationManager.enabled = true
                    EventDeactivationManager.loadConfig()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, EventDeactivationManager::class.java)
                }
            }
            15 -> if (enabled && !CrashShieldHandler.isObjectCrashing(SettingsListenerInstaller::class.java)) {
                try {
                    // The listener is added to the shared list before the load starts, so it is
                    // already registered when loadSettingsAsync runs.
                    FetchedAppSettingsManager.settingsListeners.add(SettingsListener())
                    FetchedAppSettingsManager.loadSettingsAsync()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, SettingsListenerInstaller::class.java)
                }
            }
            // The flag-only kinds 17, 16 and 18 set a single FacebookSdk field with no crash check
            // or try block.
            17 -> if (enabled) {
                FacebookSdk.ignoreAppSwitchToLoggedOut = true
            }
            23 -> if (enabled && !CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                try {
                    // As with kind 25, the flag is set before updateRules and stays true if that
                    // call throws.
                    MetadataIndexer.enabled = true
                    MetadataIndexer.updateRules()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, MetadataIndexer::class.java)
                }
            }
            16 -> if (enabled) {
                FacebookSdk.hasCustomTabsPrefetching = true
            }
            21 -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(RedactionManager::class.java)) {
                    try {
                        RedactionManager.loadConfig()
                        val pre = RedactionManager.redactedEvents
                        val post = RedactionManager.redactionRules
                        // Because && binds tighter than ||, the flag is true when either list is
                        // non-null and non-empty. For example, empty events with one rule gives
                        // true, while both null or both empty gives false.
                        RedactionManager.enabled = if (pre != null && pre.isNotEmpty() || post != null && post.isNotEmpty()) {
                            true
                        } else {
                            false
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, RedactionManager::class.java)
                    }
                }
            }
            22 -> if (enabled) {
                val loggingBehavior = LoggingBehavior.APP_EVENTS
                try {
                    // The request path is the application id followed by the settings edge.
                    val callback = SettingsResponseCallback(0)
                    // The arguments are, in order, no access token, the graph path, no parameters,
                    // GET and the callback that receives the response.
                    val request = GraphRequest(
                        null,
                        FacebookSdk.getApplicationId() + "/cloudbridge_settings", null,
                        HttpMethod.GET, callback
                    )
                    // Logs the request under APP_EVENTS before sending it, with the request
                    // filling the %s slot.
                    Logger.log(
                        loggingBehavior,
                        "o3.d",
                        " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                        request
                    )
                    // executeAsync returns without waiting, and the response is delivered to the
                    // callback.
                    request.executeAsync()
                } catch (e: JSONException) {
                    Logger.log(
                        loggingBehavior,
                        "o3.d",
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        e.stackTraceToString()
                    )
                }
            }
            24 -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // The task is handed to a non-UI thread, so this handler only sees
                        // failures raised while scheduling it.
                        Utility.runOnNonUiThread(SdkTask(14))
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }
            28 -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(RuleMatchingManager::class.java)) {
                    try {
                        // This inner check and the handler below use the RuleMatchingManager
                        // object rather than its class. A failure in the settings query is
                        // therefore recorded there, and the outer block still reaches the rules
                        // check.
                        if (!CrashShieldHandler.isObjectCrashing(RuleMatchingManager)) {
                            try {
                                // A null settings response leaves any earlier rules untouched.
                                val settingsForAppResponse = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                                if (settingsForAppResponse != null) {
                                    RuleMatchingManager.rules = settingsForAppResponse.ruleMatchingSetting
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, RuleMatchingManager)
                            }
                        }
                        // Matching is enabled whenever rules is non-null, including rules set
                        // before this call, even if the query returned null.
                        if (RuleMatchingManager.rules != null) {
                            RuleMatchingManager.enabled = true
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, RuleMatchingManager::class.java)
                    }
                }
            }
            20 -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(BackgroundStarter::class.java)) {
                    try {
                        try {
                            // An Exception thrown while submitting is swallowed, so only Errors
                            // reach the outer handler.
                            FacebookSdk.getExecutor().execute(SdkTask(8))
                        } catch (e: Exception) {
                            // Scheduling failures are ignored.
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, BackgroundStarter::class.java)
                    }
                }
            }
            18 -> if (enabled) {
                FacebookSdk.bypassAppSwitch = true
            }
            // Runs only when auto logging of app events is also on. It then makes three separate
            // feature checks, each with its own InstrumentCallback kind.
            14 -> if (enabled && UserSettingsManager.getAutoLogAppEventsEnabled()) {
                FeatureManager.checkFeature(InstrumentCallback(2), Feature.CrashReport)
                FeatureManager.checkFeature(InstrumentCallback(3), Feature.ErrorReport)
                FeatureManager.checkFeature(InstrumentCallback(4), Feature.AnrReport)
            }
            26 -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(RestrictiveDataManager::class.java)) {
                    try {
                        // enabled is an atomic holder, so it is set through set() rather than by
                        // assignment.
                        RestrictiveDataManager.enabled.set(true)
                        RestrictiveDataManager.initialize()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, RestrictiveDataManager::class.java)
                    }
                }
            }
            27 -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(SensitiveParamsManager::class.java)) {
                    try {
                        SensitiveParamsManager.enabled = true
                        SensitiveParamsManager.loadConfig()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, SensitiveParamsManager::class.java)
                    }
                }
            }
            else -> if (enabled) {
                if (!CrashShieldHandler.isObjectCrashing(PixelIdMatchingManager::class.java)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(PixelIdMatchingManager)) {
                            try {
                                val settingsForAppResponse = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                                if (settingsForAppResponse != null) {
                                    // The settings JSON array is turned into a set; a null result
                                    // keeps the previous set.
                                    val map = Utility.jsonArrayToSet(settingsForAppResponse.pixelIdMatchingSetting)
                                    if (map != null) {
                                        PixelIdMatchingManager.pixelIdMatchingForTest = map
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, PixelIdMatchingManager)
                            }
                        }
                        val pixelIdMatchingForTest = PixelIdMatchingManager.pixelIdMatchingForTest
                        // The manager is enabled only for a non-null, non-empty set. An empty set
                        // from settings leaves the flag as it was.
                        if (pixelIdMatchingForTest != null && !pixelIdMatchingForTest.isEmpty()) {
                            PixelIdMatchingManager.enabled = true
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, PixelIdMatchingManager::class.java)
                    }
                }
            }
        }
    }

    private fun ignoreDeferred(provider: Provider) {}

    // Always opens the fixed scheme UUID, ignoring the requested one, and forces security level L3.
    override fun createDrmSession(uuid: UUID?): MediaDrmSession {
        return try {
            val mediaDrm = PlatformMediaDrm.create(UuidConstants.DRM_SCHEME_UUID)
            // The property is set on the underlying framework object after creation. A failure
            // here is not caught by the handler below.
            mediaDrm.frameworkDrm.setPropertyString("securityLevel", "L3")
            mediaDrm
        } catch (exception: UnsupportedDrmException) {
            // Only UnsupportedDrmException leads to this fallback; other exceptions propagate.
            FallbackMediaDrm(12)
        }
    }

    /**
     * Any kind other than 0, 2, 4 and 5 expects a Tracks; other input fails the cast.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // For kind 0, the input must be a TrackProvider.
                val trackInfoCompat = (value as TrackProvider).currentTracks()
                // Lists.transform gives a lazy view that applies a kind 2 instance to each group,
                // and copyOf fixes the results. For example, three groups give an immutable
                // three-element list of their trackGroup values.
                ImmutableList.copyOf(Lists.transform(trackInfoCompat.groups, ModuleInitializer(2)) as List<Any>)
            }
            2 -> {
                val formatSupport = value as Tracks.Group
                formatSupport.trackGroup
            }
            4 -> {
                val format1 = value as FormatPair
                // Kinds 4 and 5 read the two halves of the same pair type: first here, second
                // below.
                format1.first
            }
            5 -> {
                val format = value as FormatPair
                val integer = format.second
                integer
            }
            else -> {
                val trackInfo = value as Tracks
                val bundle = Bundle()
                val groups = trackInfo.groups
                // Capacity is preset to the group count. Each element must be a Tracks.Group,
                // or the cast throws.
                val list = ArrayList<Bundle>(groups.itemCount)
                val iterator = groups.listIterator(0)
                while (iterator.hasNext()) {
                    list.add((iterator.next() as Tracks.Group).toBundle())
                }
                // The list is stored under the key defined by Tracks.
                bundle.putParcelableArrayList(Tracks.KEY_GROUPS, list)
                bundle
            }
        }
    }

    /**
     * The value must be a ReleaseTarget whose resource is released; any other type fails the cast.
     */
    override fun accept(value: Any?) {
        (value as ReleaseTarget).resource.release()
    }

    /**
     * The container is not read. Kinds 6, 7 and 8 return the background, blocking and lite
     * executors from ExecutorsRegistrar through get(), and any other kind gives the UI thread
     * executor.
     */
    override fun create(container: ComponentContainer?): Any? {
        return when (kind) {
            6 -> ExecutorsRegistrar.BG_EXECUTOR.get()
            7 -> ExecutorsRegistrar.BLOCKING_EXECUTOR.get()
            8 -> ExecutorsRegistrar.LITE_EXECUTOR.get()
            else -> UiThreadExecutor.INSTANCE
        }
    }

    override fun dispatch(request: Provider?) {
        when (kind) {
            // Kind 3 returns without reading the request.
            3 -> return
            else -> {
                request!!.get()!!
                throw ClassCastException()
            }
        }
    }
}
