// Stands in for media3's Player.Listener under the invented name app.base.PlaybackListener.
package app.base

import androidx.media3.common.MediaItem

interface PlaybackListener {
    fun onMediaEntryTransition(mediaItem: MediaItem?, reason: Int)
}
