package app.bridge

import com.facebook.FacebookSdk

import com.facebook.internal.Logger
import com.facebook.internal.Validate

import java.util.HashMap

class RequestLogger {
    init {
        Validate.notNullOrEmpty("Request", "tag")
    }

    @JvmField
    val tag: String = "FacebookSDK.Request"

    @JvmField
    var buffer: StringBuilder = StringBuilder()

    fun appendEntry(value: Any, key: String) {
        flush()
    }

    /**
     * Takes the monitor on FacebookSdk.lock, so it blocks while any other code holds that lock.
     */
    fun flush() {
        synchronized(FacebookSdk.lock) {

        }
    }

    companion object {
        @JvmField
        val logger = Logger.Companion(1)

        @JvmField
        val cache: HashMap<Any?, Any?> = HashMap()
    }
}
