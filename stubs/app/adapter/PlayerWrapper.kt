// Stands in for media3's session PlayerWrapper under the name app.adapter.PlayerWrapper: the session's player
// as its controllers drive it, with its available commands, media items and track parameters.
package app.adapter

import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline.Window
import androidx.media3.common.TrackSelectionParameters

class PlayerWrapper(@JvmField val availableCommands: Set<Int>) {
    /** media3's Timeline, one window per media item. */
    class Timeline(private val items: List<MediaItem>) {
        fun windowCount(): Int = items.size

        fun getWindow(index: Int, window: Window, defaultPositionProjectionUs: Long): Window {
            window.mediaItem = items[index]
            return window
        }
    }

    @JvmField val mediaItems = ArrayList<MediaItem>()
    @JvmField var trackParams: TrackSelectionParameters? = null

    fun isCommandAvailable(command: Int): Boolean = command in availableCommands

    fun getCommands() = androidx.media3.common.Player.Commands(availableCommands)

    /** The items the player holds, the state a session sends. */
    fun getPlayerState(): List<MediaItem> = ArrayList(mediaItems)

    fun currentTimeline() = Timeline(ArrayList(mediaItems))

    fun removeMediaEntry(index: Int) {
        mediaItems.removeAt(index)
    }

    fun setTrackParams(params: TrackSelectionParameters) {
        trackParams = params
    }
}
