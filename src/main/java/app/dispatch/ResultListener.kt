package app.dispatch

import app.model.ErrorEvent
import app.youtube.bridge.ResultEntry

/** Told the manifest a manifest request loaded, or why it failed, on the main thread. */
interface ResultListener {
    fun onResult(entry: ResultEntry)
    fun onError(error: ErrorEvent)
}
