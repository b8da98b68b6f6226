// Stand-ins for FlutterFire core's plugin and Pigeon messages under invented names: the plugin
// (FlutterFirebaseCorePlugin) with its context, custom auth domains and FirebaseCoreHostApi.initializeApp
// handler, the options message (PigeonFirebaseOptions) and the initialised app's reply (PigeonInitializeResponse).
package firebasecore

import android.content.Context
import app.dispatch2.DispatchRunnable
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseOptions
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

class FlutterFirebase(@JvmField val applicationContext: Context) : BasicMessageChannel.MessageHandler {
    /** initializeApp's message [appName, options]; the reply is Pigeon's [AppInfo], or [error, type, details]. */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply) {
        val args = message as List<*>
        val completion = TaskCompletionSource<AppInfo?>()
        FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(this, args[1] as OptionsMessage?, args[0] as String?, completion))
        completion.task.addOnCompleteListener { task ->
            val e = task.exception
            reply.reply(if (e == null) listOf(task.result) else listOf(e.toString(), e.javaClass.simpleName, null))
        }
    }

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
