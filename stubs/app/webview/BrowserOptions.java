// Stands in for url_launcher_android's Pigeon BrowserOptions.
package app.webview;

public final class BrowserOptions {
    public final Boolean showTitle;

    public BrowserOptions(Boolean showTitle) {
        this.showTitle = showTitle;
    }
}
