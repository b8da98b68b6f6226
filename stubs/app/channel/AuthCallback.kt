// Stands in for the google_sign_in plugin's Pigeon result under the invented name app.channel.AuthCallback.
package app.channel

interface AuthCallback {
    fun onError(error: app.auth.AuthException)
}
