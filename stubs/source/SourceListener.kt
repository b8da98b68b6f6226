// Stands in for media3's MediaSourceEventListener under the invented name source.SourceListener.
package source

interface SourceListener {
    fun onEvent(windowIndex: Int, periodId: app.sdk.init.G_2?, data: loading.EventData?)
}
