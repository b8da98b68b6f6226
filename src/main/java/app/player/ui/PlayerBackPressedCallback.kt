package app.player.ui

import androidx.activity.OnBackPressedCallback

/**
 * The player fragment's back press (kind 0): in fullscreen it leaves fullscreen; otherwise it steps
 * aside and lets the activity handle the press.
 */
class PlayerBackPressedCallback(private val kind: Int, private val fragment: CalvaRixFragment2) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.fullscreen) {
            fragment.setFullscreen(false)
            return
        }
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }
}
