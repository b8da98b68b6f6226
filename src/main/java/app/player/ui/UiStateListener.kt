package app.player.ui

/** A hold on the player fragment for its control state. */
class UiStateListener(@JvmField val fragment: CalvaRixFragment2)
