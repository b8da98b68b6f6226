// Stands in for media3's PlaybackInfo: the timeline, the playing period and its position, and where the last
// discontinuity started.
package androidx.media3.exoplayer

import androidx.media3.common.Timeline

class PlaybackInfo(
    @JvmField val timeline: Timeline,
    @JvmField val periodId: PeriodId,
    @JvmField val discontinuityStartUs: Long,
    @JvmField val positionUs: Long,
) {
    /** media3's MediaPeriodId: an ad period has an ad group. */
    data class PeriodId(@JvmField val periodUid: Any?, @JvmField val adGroupIndex: Int) {
        fun isAd(): Boolean = adGroupIndex != -1
    }
}
