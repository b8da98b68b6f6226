// Stands in for url_launcher_android's Pigeon WebViewOptions.
package app.webview;

import java.util.Map;

/**
 * Accepts null fields, unlike Pigeon's generated setters, which throw on null.
 */
public final class WebViewOptions {
    public final Boolean enableJavaScript;
    public final Boolean enableDomStorage;
    public final Map<String, String> headers;

    public WebViewOptions(Boolean enableJavaScript, Boolean enableDomStorage, Map<String, String> headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }
}
