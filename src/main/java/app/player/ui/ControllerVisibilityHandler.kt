package app.player.ui

import app.player.ui2.ControllerVisibilityListener

/** Tells the player fragment when its controls hide. */
class ControllerVisibilityHandler(@JvmField val fragment: CalvaRixFragment2) : ControllerVisibilityListener
