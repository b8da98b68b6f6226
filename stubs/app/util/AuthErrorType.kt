// Stands in for the google_sign_in plugin's switch map over UserRecoverableAuthException's intent kinds.
package app.util

import com.google.android.gms.auth.UserRecoverableAuthException

object AuthErrorType {
    @JvmStatic
    fun indexOf(kind: UserRecoverableAuthException.Kind?): Int = kind?.ordinal ?: -1
}
