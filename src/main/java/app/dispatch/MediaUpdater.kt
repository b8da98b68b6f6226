package app.dispatch

/** Updates a media's details from the playback API through its client; CallbackTask kind 0 runs the request. */
interface MediaUpdater {
    val client: Any?
    val callback: Any?
}
