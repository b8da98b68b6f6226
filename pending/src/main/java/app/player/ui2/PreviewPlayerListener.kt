package app.player.ui2

import app.base.PlaybackListener
import app.base.MediaError

/** The scrub preview player's listener: the preview keeps no state of its own to follow. */
class PreviewPlayerListener : PlaybackListener {
    override fun onMediaEntryTransition(mediaItem: MediaError?, reason: Int) {}
}
