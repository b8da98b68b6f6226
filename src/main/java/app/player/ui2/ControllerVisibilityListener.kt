package app.player.ui2

/** Hears the controls show and hide (app.player.ui.ControllerVisibilityHandler). */
interface ControllerVisibilityListener
