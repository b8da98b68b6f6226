// Stand-ins for FlutterFire core's plugin and Pigeon messages under invented names: the plugin
// (FlutterFirebaseCorePlugin) with its context and custom auth domains, the options message
// (PigeonFirebaseOptions) and the initialised app's reply (PigeonInitializeResponse).
package firebasecore

import android.content.Context
import com.google.firebase.FirebaseOptions

class FlutterFirebase(@JvmField val applicationContext: Context) {
    companion object {
        @JvmField val customAuthDomains = HashMap<String?, String>()

        @JvmStatic
        fun toOptions(options: FirebaseOptions): OptionsMessage = OptionsMessage(
            options.apiKey, options.applicationId, options.gcmSenderId, options.projectId, null, options.databaseUrl,
            options.storageBucket, options.gaTrackingId,
        )
    }
}

class OptionsMessage(
    @JvmField val apiKey: String?, @JvmField val appId: String?, @JvmField val messagingSenderId: String?,
    @JvmField val projectId: String?, @JvmField val authDomain: String?, @JvmField val databaseUrl: String?,
    @JvmField val storageBucket: String?, @JvmField val trackingId: String?,
)

class AppInfo {
    @JvmField var name: String? = null
    @JvmField var options: OptionsMessage? = null
    @JvmField var dataCollectionEnabled: Boolean? = null
    @JvmField var pluginConstants: Map<String, Any?>? = null
}
