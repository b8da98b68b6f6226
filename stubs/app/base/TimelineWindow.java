// Stands in for media3's Timeline.Window (androidx.media3.common.Timeline.Window): one window of a
// timeline, its media item, its duration and, for live media, the live edge.
package app.base;

public class TimelineWindow {
    public MediaError mediaItem;
    public long durationUs;
    public long liveEdgeMs;
}
