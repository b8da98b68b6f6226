// Stands in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot under the invented name
// app.media.player.SourceSnapshot: a media source's latest timeline.
package app.media.player

import androidx.media3.common.MediaTimeline

class SourceSnapshot {
    @JvmField var timeline: MediaTimeline? = null
}
