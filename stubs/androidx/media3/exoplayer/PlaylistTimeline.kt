// Stands in for media3's PlaylistTimeline: the periods of its child timelines, one after the other.
package androidx.media3.exoplayer

import androidx.media3.common.Timeline

class PlaylistTimeline(@JvmField val childTimelines: Array<Timeline>, periods: List<Period>) : Timeline(periods)
