package app.analytics

/**
 * The viewing session's analytics: the events tracked with their values, and the furthest step the
 * viewer reached in the controls. A closed tracker records nothing more.
 */
class AnalyticsTracker {
    @JvmField var isClosed = false
    @JvmField var lastStep = ""
    @JvmField val events = ArrayList<Pair<String, String>>()

    @Synchronized
    fun track(event: String, value: String) {
        if (!isClosed) events.add(event to value)
    }

    fun logEvent(event: String, value: String) = track(event, value)

    @Synchronized
    fun close() {
        isClosed = true
    }
}
