// Stand-in for the Facebook SDK's Utility.buildUri and ServerProtocol.getDialogAuthority: an https
// URI on an authority, with the bundle's values as query parameters.
package app.bridge

import android.net.Uri
import android.os.Bundle

object UriHelper {
    @JvmStatic
    fun buildUri(authority: String, path: String, parameters: Bundle): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        for (key in parameters.keySet()) {
            val value = parameters.get(key)
            if (value is String) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build()
    }

    @JvmStatic
    fun dialogAuthority(): String = "m.facebook.com"
}
