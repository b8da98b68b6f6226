package app.bridge

import app.player.ui.CalvaRixFragment2
import app.player.ui2.VdoControlOverlay

/**
 * Hides the player controls. Kind 12 is the overlay's hide timer. Kind 11 runs after the activity
 * leaves picture-in-picture: the player returns from the top layer unless it is fullscreen, and the
 * controls start hidden.
 */
class ControlsHideTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (owner as VdoControlOverlay).hideControllerNow()
            else -> {
                val fragment = owner as CalvaRixFragment2
                if (fragment.pendingFullscreen && !fragment.fullscreen && fragment.fullscreenLayout != null) {
                    fragment.restoreFromFullscreen()
                }
                fragment.pendingFullscreen = false
                if (fragment.playerControlView != null) fragment.showControls(false)
            }
        }
    }
}
