package app.player.media

import app.adapter.CalvaRix
import app.adapter.InitCallback
import app.adapter.PlayerHost
import app.model.ErrorEvent
import app.player.ui.CalvaRixFragment2
import app.player.ui.ControllerVisibilityHandler
import app.player.ui.FullscreenListener
import app.session.ActionHandler

/**
 * The player fragment's init callback (kind 2): the new player becomes the fragment's local and
 * current player, its controls drive it, and the fragment's video loads on it. A failure shows
 * its message in the fragment's error text.
 */
class PlayerCallback(private val fragment: CalvaRixFragment2, private val kind: Int) : InitCallback {
    override fun onInitSuccess(host: PlayerHost?, player: CalvaRix?, restored: Boolean) {
        if (player == null) return
        fragment.localPlayer = player
        player.addListener(fragment.playerListener)
        val controls = fragment.playerControlView
        if (controls != null) {
            controls.menuListener = ActionHandler(fragment, 0)
            controls.controllerVisibilityListener = ControllerVisibilityHandler(fragment)
            controls.setFullscreenActionListener(object : FullscreenListener {
                override fun onFullscreenChanged(fullscreen: Boolean) = fragment.setFullscreen(fullscreen)
            })
            controls.setPlayer(player)
        }
        if (fragment.castPlayer == null || fragment.currentPlayer == null) {
            fragment.currentPlayer = player
            val params = fragment.initParams
            if (params != null && !restored) player.switchSource(params)
        }
    }

    override fun onInitFailure(host: PlayerHost?, error: ErrorEvent?) {
        val text = fragment.errorText ?: return
        text.text = "Error: ${error?.code}. ${error?.message ?: ""}"
        text.visibility = 0
    }

    override fun onInitDone() {}
}
