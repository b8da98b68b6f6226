/*
 * Every tap first records the CLICK step on the overlay and then runs the branch for the tapped
 * view. Afterwards it restarts the hide timer, except for taps on the overlay itself and branches
 * that return early. Seek bar drags map progress onto the player's duration. While a drag lasts,
 * seekInProgress is set, which keeps OverlayPlayerListener.onProgress from moving the thumb.
 */
package app.player.ui2

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import app.player.menu.ControlStep
import app.session.ActionHandler

/**
 * Every control's tap, the seek bar's drags and focus moves on TV. Play/pause toggles the player
 * (an ended video starts over), rewind and forward step by the skip duration, the seek bar seeks
 * to where it is let go, and a tap on the video shows or hides the controls.
 */
class ControlsEventListener(private val overlay: VdoControlOverlay) :
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {

    override fun onClick(v: View) {
        val o = overlay
        val player = o.player
        // The step is recorded before any branch runs, so even a tap that returns early counts.
        o.advanceStep(ControlStep.CLICK)
        when (v) {
            o.playPauseButton -> {
                if (player == null) return
                if (o.isPlaybackActive()) {
                    player.playWhenReady = false
                } else {
                    // Playback state 4 is ended. Setting playWhenReady alone would not restart an
                    // ended video, so it seeks to 0 first.
                    if (player.playbackState == 4) player.seekTo(0L)
                    player.playWhenReady = true
                }
                o.updatePlayPauseIcon()
            }
            // Both buttons step by hideDelayMs, which is negated for rewind.
            o.rewindButton -> o.seekBy(-o.hideDelayMs)
            o.forwardButton -> o.seekBy(o.hideDelayMs)
            o.speedButton -> o.showSpeedMenu()
            o.captionsButton -> o.showTrackMenu(3, o.playerOptions?.qualityLabels)
            o.qualityButton -> o.showTrackMenu(2, o.playerOptions?.qualityLabels)
            o.enterFullscreenButton -> o.fullscreenListener?.onFullscreenChanged(true)
            o.exitFullscreenButton -> o.fullscreenListener?.onFullscreenChanged(false)
            o.settingsButton, o.overflowButton -> {
                // With no menus this returns from onClick, so scheduleHide below is skipped.
                val menus = o.playerOptions?.hiddenMenus ?: return
                (o.menuListener as ActionHandler).createActionDialog(null, 4, menus)
            }
            o.chapterButton, o.chapterTitleContainer -> {
                val chapters = o.optionsHolder?.chapters ?: return
                (o.menuListener as ActionHandler).createActionDialog(null, 2, chapters)
            }
            o.errorRetryButton, o.errorText -> {
                if (o.isRetryableError) {
                    VdoControlOverlay.showError(o, null)
                    player?.retry()
                }
            }
            o.orientationButton -> {
                o.orientationLocked = !o.orientationLocked
                // Locked keeps the activity in its current orientation (14, LOCKED); unlocked frees it (-1).
                (o.context as? Activity)?.requestedOrientation = if (o.orientationLocked) 14 else -1
                // Runs after the toggle, so the overlay is updated with the new orientationLocked
                // value.
                VdoControlOverlay.applyPlayerOption(o, o.optionsHolder)
            }
            o.backButton -> (o.context as? Activity)?.onBackPressed()
            o.goLiveButton -> if (player != null) player.seekTo(player.getDuration())
            o -> if (o.isControllerVisible()) o.hideControllerNow() else o.showControls()
        }
        // A tap on the overlay has just shown or hidden the controls itself, so only control taps
        // restart the timer.
        if (v !== o) o.scheduleHide()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val duration = overlay.player?.getDuration() ?: return
        // The multiplication is done in Long before dividing. For example, duration 600000,
        // progress 250 and max 1000 give 150000 ms.
        val positionMs = duration * progress / seekBar.max
        overlay.positionText.text = app.format.SizeFormatter.formatTime(positionMs.toInt())
        if (overlay.hasScrubPreview) {
            overlay.previewContainer.visibility = View.VISIBLE
            overlay.previewView?.visibility = View.VISIBLE
            overlay.previewTimeText.visibility = View.VISIBLE
            overlay.seekThrottler.submit(positionMs)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        overlay.seekInProgress = true
        // Cancelling the pending hide keeps the controls on screen during the drag.
        overlay.removeCallbacks(overlay.hideRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        overlay.seekInProgress = false
        val player = overlay.player
        // The player seeks once, at release, with the same scaling; onProgressChanged only updates
        // the labels and preview.
        if (player != null) player.seekTo(player.getDuration() * seekBar.progress / seekBar.max)
        VdoControlOverlay.showControlsLayout(overlay)
        overlay.scheduleHide()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // On TV, focus reaching any view while the controls are hidden shows them.
        if (overlay.isTv && newFocus != null && !overlay.isControllerVisible()) overlay.showControls()
    }
}
