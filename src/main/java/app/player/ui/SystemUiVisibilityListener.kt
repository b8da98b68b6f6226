package app.player.ui

import android.view.View

/** In fullscreen, system bars that come back bring the controls with them. */
class SystemUiVisibilityListener(private val fragment: CalvaRixFragment2) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (fragment.fullscreen && visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            fragment.playerControlView?.showControls()
        }
    }
}
