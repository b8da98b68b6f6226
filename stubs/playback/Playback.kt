// Stand-ins for media3 analytics and renderer event pieces under invented names: the analytics collector's
// player and queue tracker (MediaPeriodQueueTracker), a forwarder of session events, and a format
// evaluation.
package playback

interface AnalyticsBridge {
    val collector: Collector

    interface Collector {
        val player: Player
        val queueTracker: QueueTracker
    }

    interface Player {
        fun currentTimeline(): Any?
    }

    interface QueueTracker {
        var queue: Any?
        var playingId: Any?
        var readingId: Any?
        var currentId: Any?
        val period: Any?
        fun updateTimelines(timeline: Any?)
    }
}

interface EventForwarder {
    val listener: Any?
}

interface EvaluationResult
