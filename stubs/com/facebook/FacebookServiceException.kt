// Stand-ins for the Facebook SDK's FacebookServiceException, a FacebookException with its request error, and
// that error, FacebookRequestError.
package com.facebook

class FacebookServiceException(@JvmField val error: FacebookRequestError) : FacebookException(error.errorMessage())

class FacebookRequestError(@JvmField val errorCode: Int, @JvmField val errorType: String?, private val message: String?) {
    fun errorMessage(): String? = message
}
