// Stands in for url_launcher_android's UrlLauncher, the work behind the plugin's Pigeon messages.
package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import app.webview.BrowserOptions;
import app.webview.NoActivityException;
import app.webview.WebViewOptions;

import browsertabs.ChromeTabsHelper;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public final class LinkLauncher {
    /** The engine's activity while it has one. */
    public Activity activity;
    public final Context context;

    public LinkLauncher(Context context) {
        this.context = context;
    }

    /** True when an activity other than the emulator's fallback handles a VIEW of the URL. */
    public Boolean canLaunch(String url) {
        ComponentName handler = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                .resolveActivity(context.getPackageManager());
        return handler != null && !"{com.android.fallback/com.android.fallback.Fallback}".equals(handler.toShortString());
    }

    /**
     * Opens the URL in a Custom Tab when allowed, one is available and the headers allow it;
     * otherwise in WebViewActivity. False when no activity takes the intent.
     */
    public Boolean openWebView(String url, Boolean allowCustomTab, WebViewOptions options, BrowserOptions browserOptions) {
        if (activity == null) {
            throw new NoActivityException();
        }
        Bundle headers = getHeaders(options.headers);
        Intent intent;
        if (allowCustomTab && !hasRestrictedHeader(options.headers)
                && ChromeTabsHelper.findActivities(activity, Collections.emptyList(), false) != null) {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(session)
                    .putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", browserOptions.showTitle ? 1 : 0)
                    .putExtra(Browser.EXTRA_HEADERS, headers);
        } else {
            intent = WebViewActivity.createIntent(activity, url, options.enableJavaScript, options.enableDomStorage, headers);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    public static Bundle getHeaders(Map<String, String> headers) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            bundle.putString(header.getKey(), header.getValue());
        }
        return bundle;
    }

    // A Custom Tab may only carry CORS-safelisted request headers.
    private static boolean hasRestrictedHeader(Map<String, String> headers) {
        for (String key : headers.keySet()) {
            switch (key.toLowerCase(Locale.US)) {
                case "accept":
                case "accept-language":
                case "content-language":
                case "content-type":
                    break;
                default:
                    return true;
            }
        }
        return false;
    }
}
