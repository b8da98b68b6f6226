// Stands in for media3's Timeline: its periods, each with its uid and its start in the window, and its
// Window: one window of a timeline, its media item, duration, seekability and, for live media, its live
// configuration and edge.
package androidx.media3.common;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public class Timeline {
    public static final class Period {
        public Object uid;
        public long positionInWindowUs;

        public Period(Object uid, long positionInWindowUs) {
            this.uid = uid;
            this.positionInWindowUs = positionInWindowUs;
        }
    }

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

    private final List<Period> periods;

    public Timeline(List<Period> periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    /** Fills period with the period of the uid; an unknown uid throws. */
    public Period getPeriodByUid(Object uid, Period period) {
        for (Period found : periods) {
            if (Objects.equals(found.uid, uid)) {
                period.uid = found.uid;
                period.positionInWindowUs = found.positionInWindowUs;
                return period;
            }
        }
        throw new NoSuchElementException("No period has the uid " + uid);
    }
}
