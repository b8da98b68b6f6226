package app.player.ui

/** The player fragment as the Cast player reaches it through its weak viewRef. */
class CastCallbackHolder(@JvmField val fragment: CalvaRixFragment2)
