// Stands in for media3's Timeline.Window (androidx.media3.common.Timeline.Window): one window of a
// timeline, its media item, duration, seekability and, for live media, its live configuration and edge.
// The outer Timeline only holds it; the timeline itself is the obfuscated E0.m0_2.
package androidx.media3.common;

public abstract class Timeline {
    public static class Window {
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
}
