// Stand-ins for the Facebook SDK's internals: fetched app settings, feature switches, logging and its
// background tasks. There is no Graph API host in this build, so no app settings are fetched, and
// a feature is on only once it is added to FeatureManager.enabled.
package com.facebook.internal

import android.util.Log
import app.sdk.ondevice.SettingsListener
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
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

object SdkLogger {
    @JvmStatic
    fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}

/** The SDK's background jobs, one class whose int kind picks the job; none has a counterpart here. */
class SdkTask(val kind: Int) : Runnable {
    override fun run() {
    }
}

object SdkUtils {
    @JvmStatic
    fun runAsync(task: Runnable) {
        FacebookSdk.getExecutor().execute(task)
    }

    @JvmStatic
    fun jsonArrayToSet(array: JSONArray?): Set<String>? {
        if (array == null) return null
        val set = HashSet<String>()
        for (i in 0 until array.length()) {
            set.add(array.getString(i))
        }
        return set
    }
}
