// Stands in for media3's AnalyticsListener.EventTime under the invented name app.analytics.AnalyticsEventTime.
package app.analytics

class AnalyticsEventTime(@JvmField val realtimeMs: Long, @JvmField val windowIndex: Int)
