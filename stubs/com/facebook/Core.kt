// Stand-ins for the Facebook SDK's core: its settings singleton (FacebookSdk), user settings
// (UserSettingsManager), Graph requests (GraphRequest), HTTP methods and logging behaviours. There is no
// Graph API host in this build, so a request is not sent.
package com.facebook

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import app.sdk.cloudbridge.SettingsResponseCallback
import java.util.concurrent.Executor

object FacebookSdk {
    @JvmField @Volatile var ignoreAppSwitchToLoggedOut = false
    @JvmField @Volatile var hasCustomTabsPrefetching = false
    @JvmField @Volatile var bypassAppSwitch = false

    /** The Facebook application id, set when the SDK is initialised. */
    @JvmField @Volatile var appId: String? = null

    /** The application context, set when the SDK is initialised. */
    @JvmField @Volatile var context: Context? = null

    /** The SDK's lock. */
    @JvmField val lock = Any()

    @JvmStatic
    fun getApplicationId(): String = checkNotNull(appId) { "The Facebook SDK has not been initialized" }

    /** The Graph API version the SDK's requests and dialogs use. */
    @JvmField @Volatile var graphApiVersion = "v16.0"

    @JvmStatic
    fun getGraphApiVersion(): String = graphApiVersion

    @JvmStatic
    fun getApplicationContext(): Context = checkNotNull(context) { "The Facebook SDK has not been initialized" }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getExecutor(): Executor = AsyncTask.THREAD_POOL_EXECUTOR
}

object UserSettingsManager {
    @JvmField @Volatile var autoLogEnabled = true

    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean = autoLogEnabled
}

enum class HttpMethod { GET }

enum class LoggingBehavior { APP_EVENTS }

class GraphRequest(
    val accessToken: Any?,
    val graphPath: String,
    val parameters: Bundle?,
    val httpMethod: HttpMethod,
    val callback: SettingsResponseCallback,
) {
    fun executeAsync() {
    }

    override fun toString(): String = "{Request: graphPath: $graphPath, httpMethod: $httpMethod}"
}
