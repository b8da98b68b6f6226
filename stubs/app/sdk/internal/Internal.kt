// Stand-ins for the Facebook SDK's internals: app settings, feature switches, logging and its
// background tasks. There is no Graph API host in this build, so no app settings are fetched, and
// a feature is on only once it is added to FeatureManager.enabled.
package app.sdk.internal

import android.util.Log
import app.sdk.core.LoggingBehavior
import app.sdk.core.SdkConfig
import app.sdk.ondevice.SettingsListener
import org.json.JSONArray
import java.util.EnumSet
import java.util.concurrent.ConcurrentLinkedQueue

object AppSettingsManager {
    @JvmField val settingsListeners = ConcurrentLinkedQueue<SettingsListener>()

    @JvmStatic
    fun loadSettingsAsync() {
    }

    @JvmStatic
    fun queryAppSettings(applicationId: String, forceRequery: Boolean): AppSettings? = null

    class AppSettings(val ruleMatchingSetting: JSONArray?, val pixelIdMatchingSetting: JSONArray?)
}

enum class Feature { CrashReport, ErrorReport, AnrReport }

fun interface FeatureCallback {
    fun consume(enabled: Boolean)
}

object FeatureManager {
    @JvmField val enabled: MutableSet<Feature> = EnumSet.noneOf(Feature::class.java)

    @JvmStatic
    fun checkFeature(callback: FeatureCallback, feature: Feature) {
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
        SdkConfig.executor().execute(task)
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
