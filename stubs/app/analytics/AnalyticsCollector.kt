// Stands in for media3's DefaultAnalyticsCollector under the invented name app.analytics.AnalyticsCollector:
// the event time of each event flag.
package app.analytics

class AnalyticsCollector {
    @JvmField val eventTimeMap = HashMap<Int, AnalyticsEventTime>()
}
