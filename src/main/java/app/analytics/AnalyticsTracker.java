package app.analytics;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The analytics of one playback session: the events the engine logs, in order, each with its data and
 * the time it was logged, and where the resume position came from.
 */
public class AnalyticsTracker {
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    public volatile String resumeSource;
    /** A closed tracker takes no more control steps. */
    public volatile boolean isClosed;
    /** The furthest step the viewer reached in the controls. */
    public String lastStep = "";

    public void logEvent(String name, String data) {
        events.add(new Event(name, data, SystemClock.elapsedRealtime()));
        Log.d("AnalyticsTracker", name + " " + data);
    }

    /** The player fragment's name for logEvent. */
    public void track(String name, String data) {
        logEvent(name, data);
    }

    /** A track the device can or cannot play, as JSON. */
    public void logTrack(String data) {
        logEvent("track", data);
    }

    /** SDK, SERVER or CLIENT. */
    public void setResumeSource(String source) {
        resumeSource = source;
        logEvent("resumeSource", source);
    }

    public static final class Event {
        public final String name;
        public final String data;
        public final long timeMs;

        Event(String name, String data, long timeMs) {
            this.name = name;
            this.data = data;
            this.timeMs = timeMs;
        }
    }
}
