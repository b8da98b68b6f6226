// Stand-ins for the Facebook SDK's login method handlers under invented names: a login request, and the
// handlers that process a reply bundle and report the outcome.
package app.login

import android.os.Bundle

interface Request

interface RequestHandler {
    fun processBundle(request: Request, bundle: Bundle?)
    fun onComplete(request: Request, bundle: Bundle?, error: com.facebook.FacebookException?)
}

interface ResultHandler {
    fun processBundle(request: Request, bundle: Bundle?)
    fun handleSuccess(request: Request, bundle: Bundle?)
    fun handleError(request: Request, type: String?, message: String?, code: String?)
}
