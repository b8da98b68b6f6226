// Stands in for media3's PlaylistTimeline under the invented name app.media.player.ConcatTimeline: the
// periods of its child timelines, one after the other.
package androidx.media3.exoplayer

import androidx.media3.common.MediaTimeline

class ConcatTimeline(@JvmField val childTimelines: Array<MediaTimeline>, periods: List<Period>) : MediaTimeline(periods)
