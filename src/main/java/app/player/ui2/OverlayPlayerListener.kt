/*
 * Translates player callbacks into overlay updates. State changes drive the icon, the spinner and
 * the hide timer. Errors and new loads set or clear the error view, and progress moves the seek
 * bar while the controls are visible and no drag is in progress.
 */
package app.player.ui2

import app.adapter.ClipSettings
import app.adapter.PlaybackWindow
import app.adapter.PlayerListener
import app.model.ErrorEvent
import app.model.MediaConfig
import app.model.PlayerError
import app.model.Track

/**
 * The controls' ear on the player: the play icon and spinner follow its state, the ended video
 * brings the controls back, an error shows its message and a new load clears it.
 */
class OverlayPlayerListener(private val overlay: VdoControlOverlay) : PlayerListener {
    override fun onPlayerStateChanged(state: Int, playWhenReady: Boolean) {
        overlay.updatePlayPauseIcon()
        overlay.showLoading(state == 2)
        // Ended (4) shows the controls and starts no hide timer; every other state restarts the
        // timer.
        if (state == 4) overlay.showControls() else overlay.scheduleHide()
        // A seek is done once the player leaves buffering; the offsets summed meanwhile seek on.
        if (state != 2 && overlay.isSeekPending) {
            // The flag is cleared before seekBy, so buffering caused by that seek can queue
            // offsets again. For example, two +10000 offsets summed to 20000 give one
            // seekBy(20000), while a total of 0 seeks nowhere.
            overlay.isSeekPending = false
            val pending = overlay.pendingSeekMs
            overlay.pendingSeekMs = 0
            if (pending != 0L) overlay.seekBy(pending.toInt())
        }
    }

    override fun onError(window: PlaybackWindow?, error: ErrorEvent?) {
        if (error != null) VdoControlOverlay.showError(overlay, PlayerError(error.code, error.message))
    }

    /**
     * Load errors take the same path as player errors.
     */
    override fun onLoadError(window: PlaybackWindow?, error: ErrorEvent?) = onError(window, error)

    override fun onLoading(window: PlaybackWindow?) {
        if (window != null) {
            // A null window keeps the previous clip settings.
            overlay.clipSettings = ClipSettings(window.clipEnabled, window.clipStart, window.clipEnd, 0)
        }
        VdoControlOverlay.showError(overlay, null)
        overlay.showLoading(true)
    }

    override fun onLoaded(window: PlaybackWindow?) {
        overlay.showLoading(false)
        overlay.setVideoLoaded(true)
    }

    override fun onPlayerInfo(mediaConfig: MediaConfig?) {
        VdoControlOverlay.applyPlayerOption(overlay, mediaConfig)
    }

    override fun onProgress(position: Long) {
        if (overlay.isControllerVisible() && !overlay.seekInProgress) {
            overlay.updateTimeDisplay()
            val duration = overlay.player?.getDuration() ?: 0L
            // The duration check avoids division by zero. For example, position 30000, duration
            // 120000 and max 1000 give progress 250.
            if (duration > 0) overlay.setSeekbarProgress((position * overlay.seekbar.max / duration).toInt())
        }
    }

    override fun onPlaybackSpeedChanged(speed: Float) = overlay.updateSpeedLabel()

    override fun onMediaEnded(window: PlaybackWindow?) = overlay.showControls()

    override fun onTracksChanged(available: Array<Track>?, selected: Array<Track>?) {}

    override fun onBufferUpdate(percent: Long) {}

    override fun onPlayerReady() {}
}
