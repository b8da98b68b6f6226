/*
 * Both public methods build the same JSON through describe, from the error, its details and the
 * device object, and log it as one event named loadError or playbackError; only a load error also
 * carries the caller's tag.
 */
package app.reporting;

import app.analytics.AnalyticsTracker;
import app.diagnostics.ErrorDetails;
import app.player.DetailedError;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs load and playback errors to the session's analytics, with their details and the device. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportLoadError(AnalyticsTracker analytics, String tag, JSONObject deviceInfo,
            DetailedError error) throws JSONException {
        JSONObject report = describe(error, deviceInfo);
        report.put("tag", tag);
        analytics.logEvent("loadError", report.toString());
    }

    public static void reportPlaybackError(AnalyticsTracker analytics, JSONObject deviceInfo, DetailedError error)
            throws JSONException {
        analytics.logEvent("playbackError", describe(error, deviceInfo).toString());
    }

    private static JSONObject describe(DetailedError error, JSONObject deviceInfo) throws JSONException {
        // The error must carry details, because every detail field below is read from them.
        ErrorDetails details = error.details;
        JSONObject report = new JSONObject();
        report.put("code", error.code);
        report.put("message", error.message);
        report.put("detailCode", details.code);
        report.put("reason", details.reason);
        report.put("info", details.info);
        report.put("stackTrace", details.stackTrace);
        report.put("muted", details.isMuted);
        // The device object is nested whole, and a null deviceInfo leaves no device key, since
        // JSONObject.put removes a key given null.
        report.put("device", deviceInfo);
        return report;
    }
}
