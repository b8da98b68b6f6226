// Stands in for media3's MediaUtils.mergePlayerInfo: a new state takes the parts the old one had that were
// left out of it.
package androidx.media3.session

import androidx.media3.session.PlayerInfo.BundlingExclusions
import androidx.media3.common.Player

object MediaUtils {
    @JvmStatic
    fun mergePlayerInfo(
        old: PlayerInfo, oldExclusions: BundlingExclusions, new: PlayerInfo, newExclusions: BundlingExclusions,
        availableCommands: Player.Commands?,
    ): Pair<PlayerInfo, BundlingExclusions> {
        val merged = if (newExclusions.isTimelineExcluded) new.copy(timeline = old.timeline) else new
        val exclusions = BundlingExclusions(
            newExclusions.isTimelineExcluded && oldExclusions.isTimelineExcluded,
            newExclusions.areCurrentTracksExcluded && oldExclusions.areCurrentTracksExcluded,
        )
        return Pair(merged, exclusions)
    }
}
