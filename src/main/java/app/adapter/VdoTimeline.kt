package app.adapter

import androidx.media3.common.Timeline

/** The windows of what the player has loaded. */
fun interface VdoTimeline {
    fun getWindow(index: Int): Timeline.Window
}
