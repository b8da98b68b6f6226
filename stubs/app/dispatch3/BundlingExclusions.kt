// Stands in for media3's PlayerInfo.BundlingExclusions under the invented name
// app.dispatch3.BundlingExclusions: which parts of a state were left out when it was sent.
package app.dispatch3

data class BundlingExclusions(@JvmField val isTimelineExcluded: Boolean, @JvmField val areCurrentTracksExcluded: Boolean) {
    companion object {
        @JvmField val NONE = BundlingExclusions(false, false)
    }
}
