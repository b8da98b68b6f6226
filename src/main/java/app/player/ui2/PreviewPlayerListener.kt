package app.player.ui2

import E0.b0_2

/** The scrub preview player's listener: the preview follows no player event. */
class PreviewPlayerListener : b0_2
