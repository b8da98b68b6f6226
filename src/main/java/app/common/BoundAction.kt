package app.common

import app.player.ui.CalvaRixFragment2

/** An action bound to the player fragment (kind 6), kept but never run. */
class BoundAction(@JvmField val fragment: CalvaRixFragment2, @JvmField val kind: Int)
