/*
 * Turns each track into a six-field JSON object and logs the whole array as one selectedTracks
 * event.
 */
package app.util;

import app.analytics.AnalyticsTracker;
import app.model.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Records the tracks being played in the session's analytics. */
public final class TrackStore {
    private TrackStore() {
    }

    public static void save(AnalyticsTracker analytics, Track[] tracks) throws JSONException {
        if (analytics == null) {
            return;
        }
        JSONArray selected = new JSONArray();
        // When analytics is present, tracks must be non-null; an empty array logs "[]".
        for (Track track : tracks) {
            JSONObject entry = new JSONObject();
            entry.put("type", track.type);
            entry.put("bitrate", track.bitrate);
            entry.put("width", track.width);
            entry.put("height", track.height);
            entry.put("codec", track.codec);
            entry.put("language", track.language);
            selected.put(entry);
        }
        // One event per call holds all the tracks, in array order.
        analytics.logEvent("selectedTracks", selected.toString());
    }
}
