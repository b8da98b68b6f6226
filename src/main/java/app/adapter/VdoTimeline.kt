package app.adapter

import app.base.TimelineWindow

/** The windows of what the player has loaded. */
fun interface VdoTimeline {
    fun getWindow(index: Int): TimelineWindow
}
