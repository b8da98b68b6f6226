// Stand-ins for the Facebook SDK's internals: fetched app settings, feature switches and its background
// tasks. There is no Graph API host in this build, so no app settings are fetched, and a feature is on
// only once it is added to FeatureManager.enabled.
package com.facebook.internal

import app.sdk.ondevice.SettingsListener
import org.json.JSONArray
import java.util.EnumSet
import java.util.concurrent.ConcurrentLinkedQueue

object FetchedAppSettingsManager {
    @JvmField val settingsListeners = ConcurrentLinkedQueue<SettingsListener>()

    @JvmStatic
    fun loadSettingsAsync() {
    }

    @JvmStatic
    fun queryAppSettings(applicationId: String, forceRequery: Boolean): FetchedAppSettings? = null
}

class FetchedAppSettings(val ruleMatchingSetting: JSONArray?, val pixelIdMatchingSetting: JSONArray?)

object FeatureManager {
    enum class Feature { CrashReport, ErrorReport, AnrReport }

    fun interface Callback {
        fun consume(enabled: Boolean)
    }

    @JvmField val enabled: MutableSet<Feature> = EnumSet.noneOf(Feature::class.java)

    @JvmStatic
    fun checkFeature(callback: Callback, feature: Feature) {
        callback.consume(enabled.contains(feature))
    }
}

/** The SDK's background jobs, one class whose int kind picks the job; none has a counterpart here. */
class SdkTask(val kind: Int) : Runnable {
    override fun run() {
    }
}
