package app.player.ui

/** Hears the player fragment enter and leave fullscreen. */
interface FullscreenListener {
    fun onFullscreenChanged(fullscreen: Boolean)
}
