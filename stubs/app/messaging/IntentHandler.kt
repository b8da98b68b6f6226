// Stands in for Firebase Messaging's intent handling under the invented name app.messaging.IntentHandler.
package app.messaging

import android.content.Intent

interface IntentHandler {
    fun handleIntent(intent: Intent?)
}
