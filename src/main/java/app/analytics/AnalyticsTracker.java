package app.analytics;

import android.util.Log;

/** The analytics of one playback session: the events the engine and the controls log. */
public class AnalyticsTracker {
    /** A closed tracker takes no more control steps. */
    public volatile boolean isClosed;
    /** The furthest step the viewer reached in the controls. */
    public String lastStep = "";

    public void logEvent(String name, String data) {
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
        logEvent("resumeSource", source);
    }
}
