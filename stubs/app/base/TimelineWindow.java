// Stands in for media3's Timeline.Window (androidx.media3.common.Timeline.Window): one window of a
// timeline, its duration and, for live media, the live edge.
package app.base;

public class TimelineWindow {
    public long durationUs;
    public long liveEdgeMs;
}
