package app.player;

import app.adapter.VdoTimeline;
import androidx.media3.common.Timeline;

import E0.m0_2;

/** The player's timeline as the CalvaRix interface hands it out. */
public final class TimelineWrapper implements VdoTimeline {
    public final m0_2 timeline;

    public TimelineWrapper(m0_2 timeline) {
        this.timeline = timeline;
    }

    @Override
    public Timeline.Window getWindow(int index) {
        return timeline.getWindow(index, new Timeline.Window(), 0L);
    }
}
