// Stands in for Firebase Messaging's intent handling under the invented name app.push.MessageHandler.
package app.push

import android.content.Intent

interface MessageHandler {
    fun handleIntent(intent: Intent?)
}
