/*
 * Chrome client for the activity's web view that answers window-open requests, so that a popup's
 * target ends up in the main view.
 */
package app.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class PopupChromeClient extends WebChromeClient {
    public final WebViewActivity activity;
    public PopupChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }
    // Popup windows get a helper view that redirects their navigation to the activity's main web view.
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message msg) {
        NavigationWebViewClient navigationClient = new NavigationWebViewClient(this);
        WebView newWebView = new WebView(this.activity.webview.getContext());
        newWebView.setWebViewClient(navigationClient);
        // The transport in msg.obj must receive the new view before sendToTarget hands it back to
        // WebView for the popup's load. Returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
        transport.setWebView(newWebView);
        msg.sendToTarget();
        return true;
    }
}
