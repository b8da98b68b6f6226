// Stands in for media3's Timeline.Window (androidx.media3.common.Timeline.Window): one window of a
// timeline, its media item, duration, seekability and, for live media, its live configuration and edge.
package app.base;

import androidx.media3.common.MediaItem;

public class TimelineWindow {
    public MediaItem mediaItem;
    public long durationUs;
    public long liveEdgeMs;
    public boolean isSeekable;
    public boolean isDynamic;
    /** Non-null for a live window. */
    public Object liveConfiguration;

    public boolean isLive() {
        return liveConfiguration != null;
    }
}
