/*
 * Exercises canLaunchUrl, launchUrl, openUrlInApp and closeWebView through their channel replies
 * and the intents they start, under Robolectric. Each test gets a fresh FlutterEngine with
 * AegisPlugin added, and attaches an activity only where it needs one. A reply is read as the list
 * sent back: one value, or an error's code, message and details.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;

import androidx.fragment.app.FragmentActivity;

import com.ralronia.aegis.AegisPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives the url launcher as Dart does: Pigeon messages to the plugin's channels on the engine. */
@RunWith(RobolectricTestRunner.class)
public class UrlLauncherChannelHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Sent with the launch calls; the started intent carries them in its Browser.EXTRA_HEADERS
     * bundle.
     */
    private final Map<String, String> headers = Collections.singletonMap("X-Token", "t1");
    private FlutterEngine engine;

    @Before
    public void attachPlugin() {
        engine = new FlutterEngine(app);
        engine.addPlugin(new AegisPlugin());
    }

    private List<?> send(String method, Object... args) {
        List<Object> replies = new ArrayList<>();
        // Arguments go as one list, as Pigeon sends a call. The test reads replies at once, so a
        // handler that does not answer synchronously would fail it with an empty list.
        new BasicMessageChannel(engine.getDartExecutor().peer,
                "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi." + method, null, null)
                .send(new ArrayList<>(Arrays.asList(args)), replies::add);
        return (List<?>) replies.get(0);
    }

    @Test
    public void launchesUrlsAndClosesWebView() {
        engine.attachToActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        // Only this URL resolves to an activity, so canLaunchUrl is true for it and false for the
        // unregistered scheme.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.test/a")), browser);
        assertEquals(List.of(true), send("canLaunchUrl", "https://docs.test/a"));
        assertEquals(List.of(false), send("canLaunchUrl", "nothing:here"));

        assertEquals(List.of(true), send("launchUrl", "https://docs.test/a", headers));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.test/a", view.getDataString());
        assertEquals("t1", view.getBundleExtra(Browser.EXTRA_HEADERS).getString("X-Token"));

        assertEquals(List.of(true), send("openUrlInApp", "https://docs.test/b", false,
                new WebViewOptions(true, false, headers), new BrowserOptions(true)));
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("https://docs.test/b", inApp.getStringExtra("url"));

        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, inApp).setup().get();
        assertEquals("https://docs.test/b", shadowOf(webView.webview).getLastLoadedUrl());
        // closeWebView gives a void reply, a list holding null; the web view is finishing only
        // after the main looper runs.
        assertEquals(Collections.singletonList(null), send("closeWebView"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(webView.isFinishing());
    }

    @Test
    public void launchUrlAnswersNoActivityErrorOrFalse() {
        // With no activity attached, launchUrl answers an error of code, message and null details
        // instead of throwing.
        assertEquals(Arrays.asList("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null),
                send("launchUrl", "https://docs.test/a", headers));

        engine.attachToActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // checkActivities(true) makes starting an activity that nothing resolves fail, so the
        // unresolvable URL is answered false.
        shadowOf(app).checkActivities(true);
        assertEquals(List.of(false), send("launchUrl", "nothing:here", headers));
    }
}
