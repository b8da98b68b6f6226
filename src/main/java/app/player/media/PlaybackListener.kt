/*
 * The fragment's loading layout tracks the player's loads. Only the four load and error callbacks
 * act: a starting load sets the layout visible (0), and a finished load, a load error or a player
 * error sets it gone (8). Every other player event is ignored here.
 */
package app.player.media

import app.adapter.PlaybackWindow
import app.adapter.PlayerListener
import app.model.ErrorEvent
import app.model.MediaConfig
import app.model.Track
import app.player.ui.CalvaRixFragment2

/**
 * The player fragment's ear on its local player (kind 1): the loading layout shows while a video
 * loads, and the video's config goes to the controls.
 */
class PlaybackListener(private val fragment: CalvaRixFragment2, private val kind: Int) : PlayerListener {
    override fun onLoading(window: PlaybackWindow?) {
        fragment.loadingLayout?.visibility = 0
    }

    override fun onLoaded(window: PlaybackWindow?) {
        fragment.loadingLayout?.visibility = 8
    }

    /**
     * A failed load hides the layout as a finished one does, so the spinner never stays up after
     * an error.
     */
    override fun onLoadError(window: PlaybackWindow?, error: ErrorEvent?) {
        fragment.loadingLayout?.visibility = 8
    }

    override fun onError(window: PlaybackWindow?, error: ErrorEvent?) {
        fragment.loadingLayout?.visibility = 8
    }

    /**
     * The callbacks from here down are empty.
     */
    override fun onMediaEnded(window: PlaybackWindow?) {}

    override fun onTracksChanged(available: Array<Track>?, selected: Array<Track>?) {}

    override fun onPlayerStateChanged(state: Int, playWhenReady: Boolean) {}

    override fun onPlaybackSpeedChanged(speed: Float) {}

    override fun onBufferUpdate(percent: Long) {}

    override fun onProgress(position: Long) {}

    override fun onPlayerReady() {}

    override fun onPlayerInfo(mediaConfig: MediaConfig?) {}
}
