// Stands in for media3's AnalyticsListener.Events under the invented name app.callbacks.AnalyticsEvents: the
// events of one iteration with their times.
package app.callbacks

import app.analytics.AnalyticsEventTime
import app.base.EventFlags

class AnalyticsEvents(@JvmField val flags: EventFlags, eventTimes: Map<Int, AnalyticsEventTime>) {
    @JvmField val eventTimes: Map<Int, AnalyticsEventTime> = HashMap(eventTimes)
}
