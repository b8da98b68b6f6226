// Stand-ins for the google_sign_in plugin's delegate and its FlutterError under invented names in app.auth.
package app.auth

import android.app.Activity
import app.channel.AuthCallback

interface AuthClient {
    val pendingOperation: Any?
    val activity: Activity?
    fun requestTokens(method: String, signIn: Any?, user: Any?, bool: Any?, callback: AuthCallback, email: String?)
}

class AuthException(@JvmField val code: String, message: String?) : RuntimeException(message)
