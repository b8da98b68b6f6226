// Stands in for a Firebase intent handler under the invented name handlers.IntentProcessor.
package handlers

interface IntentProcessor {
    fun process(intent: android.content.Intent?)
}
