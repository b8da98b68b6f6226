// Stand-ins for FlutterFire core's plugin registry: the shared thread pool, and the constants each
// registered FlutterFire plugin gives for an app.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FlutterFirebasePlugin {
    @JvmField val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}

object FlutterFirebasePluginRegistry {
    /** The registered plugins by channel name, each giving its constants for an app. */
    @JvmField val plugins = HashMap<String, (FirebaseApp) -> Any?>()

    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: FirebaseApp): Task<Map<String, Any?>> {
        val source = TaskCompletionSource<Map<String, Any?>>()
        source.setResult(synchronized(plugins) { plugins.mapValues { it.value(app) } })
        return source.task
    }
}
