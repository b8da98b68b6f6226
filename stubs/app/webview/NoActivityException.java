// Stands in for url_launcher_android's Pigeon FlutterError "NO_ACTIVITY", thrown when a URL is to be
// opened with no foreground activity.
package app.webview;

public final class NoActivityException extends RuntimeException {
    public final String code = "NO_ACTIVITY";
    public final Object details = null;

    public NoActivityException() {
        super("Launching a URL requires a foreground activity.");
    }
}
