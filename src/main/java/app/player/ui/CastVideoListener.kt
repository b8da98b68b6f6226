package app.player.ui

import com.ralronia.aegis.cast.internal.CastConnectView

/** The player fragment's side of its Cast view. */
class CastVideoListener(@JvmField val fragment: CalvaRixFragment2) : CastConnectView.CastVideoPlayerListener
