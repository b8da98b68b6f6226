package app.task

import app.player.ui2.VdoControlOverlay

/** The overlay's caption search task (kind 4): a chosen cue seeks the player there and closes the search. */
class OverlayTask(private val overlay: VdoControlOverlay, private val kind: Int = 4) {
    fun seekTo(positionMs: Long) {
        overlay.player?.seekTo(positionMs)
        overlay.searchDialog?.dismiss()
    }
}
