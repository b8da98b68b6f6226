// Stand-ins for the Facebook SDK's service exceptions under invented names: FacebookServiceException with its
// request error, and a remote failure.
package com.facebook

class ErrorException(@JvmField val error: RequestError) : Exception(error.errorMessage()) {
    class RequestError(@JvmField val errorCode: Int, @JvmField val errorType: String?, private val message: String?) {
        fun errorMessage(): String? = message
    }
}

class RemoteException2(message: String?) : Exception(message)
