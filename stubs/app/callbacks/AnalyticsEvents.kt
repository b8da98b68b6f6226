// Stands in for media3's AnalyticsListener.Events under the invented name app.callbacks.AnalyticsEvents: the
// events of one iteration with their times.
package app.callbacks

import app.analytics.AnalyticsEventTime
import androidx.media3.common.FlagSet

class AnalyticsEvents(@JvmField val flags: FlagSet, eventTimes: Map<Int, AnalyticsEventTime>) {
    @JvmField val eventTimes: Map<Int, AnalyticsEventTime> = HashMap(eventTimes)
}
