// Stands in for media3's PlaylistTimeline under the invented name app.media.player.ConcatTimeline: the
// periods of its child timelines, one after the other.
package app.media.player

import app.media.common.MediaTimeline

class ConcatTimeline(@JvmField val childTimelines: Array<MediaTimeline>, periods: List<Period>) : MediaTimeline(periods)
