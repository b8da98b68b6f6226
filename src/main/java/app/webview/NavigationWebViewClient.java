/*
 * Web view client for the popup view made by PopupChromeClient. Each navigation the popup attempts
 * is loaded in the activity's main web view instead, and returning true stops the popup itself
 * from loading it.
 */
package app.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NavigationWebViewClient extends WebViewClient {
    public final PopupChromeClient chromeClient;
    public NavigationWebViewClient(PopupChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebView webView = this.chromeClient.activity.webview;
        webView.loadUrl(request.getUrl().toString());
        return true;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.chromeClient.activity.webview.loadUrl(url);
        return true;
    }
}
