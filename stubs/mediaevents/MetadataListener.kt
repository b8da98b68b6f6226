// Stands in for a media3 media-source event listener under the invented name mediaevents.MetadataListener.
package mediaevents

interface MetadataListener {
    fun onMetadata(windowIndex: Int, periodId: app.sdk.init.G_2?, data: loading.EventData?)
}
