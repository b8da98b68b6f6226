// Stands in for url_launcher_android's WebViewActivity: shows one URL in a WebView, with the
// JavaScript and DOM storage flags and the headers from its intent, and closes on the "close action"
// broadcast.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.webkit.WebView;

import app.webview.PopupChromeClient;
import app.webview.UrlOverrideWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity {
    public static final String ACTION_CLOSE = "close action";
    static final String URL_EXTRA = "url";
    static final String ENABLE_JS_EXTRA = "enableJavaScript";
    static final String ENABLE_DOM_EXTRA = "enableDomStorage";

    public WebView webview;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static Intent createIntent(Context context, String url, boolean enableJavaScript, boolean enableDomStorage,
            Bundle headers) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(URL_EXTRA, url)
                .putExtra(ENABLE_JS_EXTRA, enableJavaScript)
                .putExtra(ENABLE_DOM_EXTRA, enableDomStorage)
                .putExtra(Browser.EXTRA_HEADERS, headers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        setContentView(webview);

        Intent intent = getIntent();
        Map<String, String> headers = new HashMap<>();
        Bundle headersBundle = intent.getBundleExtra(Browser.EXTRA_HEADERS);
        if (headersBundle != null) {
            for (String key : headersBundle.keySet()) {
                headers.put(key, headersBundle.getString(key));
            }
        }
        webview.getSettings().setJavaScriptEnabled(intent.getBooleanExtra(ENABLE_JS_EXTRA, false));
        webview.getSettings().setDomStorageEnabled(intent.getBooleanExtra(ENABLE_DOM_EXTRA, false));
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setWebViewClient(new UrlOverrideWebViewClient());
        webview.setWebChromeClient(new PopupChromeClient(this));
        webview.loadUrl(intent.getStringExtra(URL_EXTRA), headers);

        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        webview.destroy();
        super.onDestroy();
    }
}
