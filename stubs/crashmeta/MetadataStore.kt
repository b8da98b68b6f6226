// Stands in for Crashlytics' MetaDataStore under the invented name crashmeta.MetadataStore: a session's
// user id and keys as JSON files of its file store.
package crashmeta

import android.util.Log
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class MetadataStore(@JvmField val files: Files) {
    interface Files {
        fun getSessionFile(sessionId: String?, name: String): File
    }

    fun writeUserId(sessionId: String?, userId: String?) =
        write(files.getSessionFile(sessionId, "user-data"), JSONObject().put("userId", userId).toString())

    fun writeKeyData(sessionId: String?, keys: Map<*, *>, isInternal: Boolean) =
        write(files.getSessionFile(sessionId, if (isInternal) "internal-keys" else "keys"), JSONObject(keys).toString())

    private fun write(file: File, json: String) {
        // Only IOException is caught here, whereas Crashlytics' store catches any Exception, so
        // other write failures propagate and leave the file undeleted.
        try {
            file.writeText(json, UTF8)
        } catch (e: IOException) {
            Log.w("FirebaseCrashlytics", "Error serializing metadata.", e)
            safeDelete(file)
        }
    }

    companion object {
        @JvmField val UTF8: Charset = Charsets.UTF_8

        @JvmStatic
        fun discardFile(file: File, reason: String) {
            Log.d("FirebaseCrashlytics", reason)
            safeDelete(file)
        }

        @JvmStatic
        fun serialize(rollouts: List<*>): String = JSONObject().put("rolloutsState", JSONArray(rollouts)).toString()

        @JvmStatic
        fun safeDelete(file: File) {
            if (file.exists() && !file.delete()) Log.w("FirebaseCrashlytics", "Could not delete $file")
        }
    }
}
