// Stands in for FlutterFire Crashlytics' handler under the invented name crashlytics.CrashlyticsHandler:
// custom keys, the settings provider and the crashes recorded. Nothing is uploaded.
package crashlytics

import com.google.firebase.FirebaseApp

class CrashlyticsHandler {
    @JvmField val customKeys = HashMap<String, String>()
    @JvmField @Volatile var settingsProvider: Any? = null
    @JvmField val recorded = ArrayList<Throwable>()

    fun setFlag(key: String, value: Boolean) = setCustomKey(key, value.toString())

    @Synchronized
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    @Synchronized
    fun recordCrash(settings: Any?, thread: Thread, error: Throwable, fatal: Boolean) {
        recorded.add(error)
    }

    companion object {
        @JvmStatic
        fun isCollectionEnabled(handler: CrashlyticsHandler, app: FirebaseApp): Boolean = app.isDataCollectionDefaultEnabled()
    }
}
