// Stands in for media3's MediaUtils.mergePlayerInfo under the invented name app.dispatch3.PlayerStateUtils:
// a new state takes the parts the old one had that were left out of it.
package app.dispatch3

import app.base.CommandSet

object PlayerStateUtils {
    @JvmStatic
    fun mergeWithBundling(
        old: PlayerState, oldExclusions: BundlingExclusions, new: PlayerState, newExclusions: BundlingExclusions,
        availableCommands: CommandSet?,
    ): Pair<PlayerState, BundlingExclusions> {
        val merged = if (newExclusions.isTimelineExcluded) new.copy(timeline = old.timeline) else new
        val exclusions = BundlingExclusions(
            newExclusions.isTimelineExcluded && oldExclusions.isTimelineExcluded,
            newExclusions.areCurrentTracksExcluded && oldExclusions.areCurrentTracksExcluded,
        )
        return Pair(merged, exclusions)
    }
}
