// Stands in for FlutterFire Crashlytics' handler under the invented name crashlytics.CrashlyticsHandler:
// the settings provider. Custom keys and recorded crashes are read by nothing, so they are dropped;
// nothing is uploaded.
package crashlytics

import com.google.firebase.FirebaseApp

class CrashlyticsHandler {
    @JvmField @Volatile var settingsProvider: Any? = null

    fun setFlag(key: String, value: Boolean) = setCustomKey(key, value.toString())

    fun setCustomKey(key: String, value: String) {
    }

    fun recordCrash(settings: Any?, thread: Thread, error: Throwable, fatal: Boolean) {
    }

    companion object {
        @JvmStatic
        fun isCollectionEnabled(handler: CrashlyticsHandler, app: FirebaseApp): Boolean = app.isDataCollectionDefaultEnabled()
    }
}
