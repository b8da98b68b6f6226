// Stands in for Crashlytics' CommonUtils.closeOrLog under the invented name crashio.IoUtils.
package crashio

import android.util.Log
import java.io.Closeable
import java.io.IOException

object IoUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
