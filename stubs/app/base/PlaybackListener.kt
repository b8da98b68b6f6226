// Stands in for media3's Player.Listener under the invented name app.base.PlaybackListener.
package app.base

interface PlaybackListener {
    fun onMediaEntryTransition(mediaItem: MediaError?, reason: Int)
}
