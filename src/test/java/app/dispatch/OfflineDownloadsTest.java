/*
 * Exercises the plugin's offline-download flow end to end under Robolectric. A local
 * PlaybackApiServer serves the media, a FlutterEngine with the plugin attached talks over the
 * downloads and download_options channels, and handlers on those channels record every call the
 * plugin sends back as events. Tests enqueue a download, wait for its completion event, and then
 * check the cache, the query answers, offline playback, removal, expiry, the deletion worker, the
 * download service and the options flow. await idles the main looper between checks, so posted
 * work runs while downloads proceed.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;

import androidx.media3.datasource.cache.SimpleCache;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import app.player.OfflineMedia;
import app.youtube.bridge.DatabaseHolder;

import calvarix.platform.CalvaRixPlatformView;

import com.ralronia.aegis.AegisPlugin;
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;
import com.ralronia.aegis.workers.DeleteOfflineMediaWorker;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import playbackapi.PlaybackApiServer;

import storage.CacheFactory;

/**
 * Drives offline downloads as Dart does, over the plugin's channels, against the playback API replacement: media
 * `sample` (otp sample-otp) and `expired` (otp expired-otp, an offline licence of 0 s).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because calls may be recorded while event() scans the list; that scan also
     * locks the list itself.
     */
    private final List<MethodCall> events = Collections.synchronizedList(new ArrayList<>());
    private PlaybackApiServer server;
    private FlutterEngine engine;
    private FragmentActivity activity;
    private MethodChannel downloads;
    private MethodChannel options;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port, so the URL is only known from baseUrl() after start.
        server = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        System.setProperty("aegis.api.url", server.baseUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        engine = new FlutterEngine(activity);
        engine.addPlugin(new AegisPlugin());
        engine.attachToActivity(activity);
        downloads = new MethodChannel(engine.getDartExecutor().peer, "com.ralronia.flutter.downloads");
        options = new MethodChannel(engine.getDartExecutor().peer, "com.ralronia.flutter.download_options");
        // Handlers on the channel names Dart uses catch the plugin's calls to Dart; each call is
        // just appended to events.
        downloads.setMethodCallHandler((call, result) -> events.add(call));
        options.setMethodCallHandler((call, result) -> events.add(call));
        // Sent as Dart sends it before listening for download events; no reply is awaited.
        downloads.invokeMethod("addEventListener", null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("aegis.api.url");
        // Nulls the static instances so no manager or database holder from this test carries over
        // into the next.
        OfflineMediaManager.instance = null;
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.release();
        }
    }

    /**
     * Polls every 10 ms for up to 10 s, running all due main-looper tasks between polls so posted
     * callbacks and replies can arrive; the test fails with "timed out" once the deadline passes.
     */
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.get()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Calls the method and waits for its reply. */
    private Object call(MethodChannel channel, String method, Object arguments) throws InterruptedException {
        // Starts with this as the sentinel, since null, false or an error code are all real
        // replies; the wait ends once any callback replaces it. An error stores only its code, and
        // notImplemented stores null.
        Object[] reply = {this};
        channel.invokeMethod(method, arguments, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            public void error(String code, String message, Object details) { reply[0] = code; }
            public void notImplemented() { reply[0] = null; }
        });
        await(() -> reply[0] != this);
        return reply[0];
    }

    /**
     * Returns the first recorded call with that method, or null. A null mediaId matches any
     * arguments. Map arguments must carry that mediaId and, when status is 0 or more, that status
     * as a boxed Integer, so a Long 3 would not match; other arguments must equal the mediaId
     * itself, as onDownloadDeleted's do.
     */
    private MethodCall event(String method, String mediaId, int status) {
        synchronized (events) {
            for (MethodCall event : events) {
                Object args = event.arguments;
                if (event.method.equals(method) && (mediaId == null || (args instanceof Map
                        ? mediaId.equals(((Map<?, ?>) args).get("mediaId")) && (status < 0 || ((Map<?, ?>) args).get("status").equals(status))
                        : mediaId.equals(args)))) {
                    return event;
                }
            }
        }
        return null;
    }

    /** The otp and playbackInfo (Base64 of {"videoId"}) of the media. */
    private static HashMap<String, Object> credentials(String mediaId, String otp) {
        String playbackInfo = Base64.getEncoder().encodeToString(("{\"videoId\":\"" + mediaId + "\"}").getBytes(StandardCharsets.UTF_8));
        return new HashMap<>(Map.of("otp", otp, "playbackInfo", playbackInfo));
    }

    /** Enqueues the media as Dart does, and waits for the event of its completed download. */
    private void download(String mediaId) throws InterruptedException {
        // The options are nested as downloadSelections, then downloadOptions, all wrapped in an
        // arguments map. No reply is awaited; only the status-3 event for this media is.
        HashMap<String, Object> selections = new HashMap<>(Map.of("downloadOptions", credentials(mediaId, mediaId + "-otp")));
        HashMap<String, Object> arguments = new HashMap<>(Map.of("downloadSelections", selections));
        downloads.invokeMethod("enqueue", new HashMap<>(Map.of("arguments", arguments)), null);
        await(() -> event("onDownloadStatusChanged", mediaId, 3) != null);
    }

    /**
     * A null mediaIds list matches every media, and an empty statuses list applies no status
     * filter, as the counts of all rows below rely on.
     */
    private List<?> query(List<String> mediaIds, List<Integer> statuses) throws InterruptedException {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("mediaIds", mediaIds);
        arguments.put("statues", statuses);
        return (List<?>) call(downloads, "query", arguments);
    }

    /**
     * The deleted column of the media's offline_vdos row: 1 after removal, 0 while kept, and -1
     * when there is no row at all.
     */
    private int deletedFlag(String mediaId) {
        try (Cursor cursor = DatabaseHolder.getInstance(app).helper.getReadableDatabase().rawQuery(
                "SELECT deleted FROM offline_vdos WHERE mediaId = ?", new String[] {mediaId})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    @Test
    public void downloadedMediaIsQueriedPlayedOfflineAndRemoved() throws Exception {
        download("sample");
        String url = server.baseUrl() + "/media/video-240p.mp4";
        SimpleCache cache = CacheFactory.getCache(app);
        // The cached bytes under the URL they were fetched from must equal the served file
        // exactly.
        try (InputStream in = cache.read(url)) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/playbackapi/media/video-240p.mp4").toPath()), in.readAllBytes());
        }
        // Status 3 selects the completed download; statuses 1 and 4 match nothing once it has
        // finished.
        List<?> found = query(List.of("sample"), List.of(3));
        assertEquals(1, found.size());
        Map<?, ?> status = (Map<?, ?>) found.get(0);
        assertEquals("Sample video", status.get("title"));
        assertEquals(100, status.get("downloadPercent"));
        assertEquals(1, query(null, List.of()).size());
        assertEquals(0, query(List.of("sample"), List.of(1, 4)).size());

        // A player view of the plugin plays the downloaded copy with the playback API gone.
        server.stop();
        // The channel name ends in 0, the view id passed to createPlatformView.
        MethodChannel view = new MethodChannel(engine.getDartExecutor().peer, "com.ralronia.flutter.vdoplayerview_0");
        view.setMethodCallHandler((call, result) -> events.add(call));
        CalvaRixPlatformView platformView = (CalvaRixPlatformView) engine.createPlatformView("com.ralronia.flutter.vdoplayerview", 0, null);
        activity.setContentView(platformView.getView());
        // Robolectric's SurfaceView creates no surface, so every registered callback is told by
        // hand that the fake holder's surface exists.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(platformView.view.videoContainer.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Map<String, Object> embedInfo = Map.of("offline", true, "mediaId", "sample");
        // The reply is the player state, and position 0 shows that playback starts from the
        // beginning.
        Map<?, ?> state = (Map<?, ?>) call(view, "load", Map.of("restore", false, "embedInfo", embedInfo));
        assertEquals(0L, state.get("position"));
        // The manifest's three video tracks and its audio track.
        List<Object> types = new ArrayList<>();
        // In the first onTracksChanged event, type 2 marks video and type 1 audio, so their counts
        // must be 3 and 1.
        for (Object track : (List<?>) ((Map<?, ?>) event("onTracksChanged", null, -1).arguments).get("available")) {
            types.add(((Map<?, ?>) track).get("type"));
        }
        assertEquals(List.of(3, 1), List.of(Collections.frequency(types, 2), Collections.frequency(types, 1)));
        view.invokeMethod("setPlayWhenReady", true, null);
        // Runs 61 s of looper time without real waiting; onMediaEnded must have been recorded by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("sample", ((Map<?, ?>) event("onMediaEnded", "sample", -1).arguments).get("mediaId"));

        // remove takes the bare mediaId, and the onDownloadDeleted event carries that mediaId as
        // its whole argument.
        downloads.invokeMethod("remove", "sample", null);
        await(() -> event("onDownloadDeleted", "sample", -1) != null);
        // The cache and the offline copy are emptied.
        await(() -> !cache.isCached(url) && cache.getCachedBytes(url) == 0 && !new OfflineMedia(app, "sample").dir.exists());
        // The row stays but is flagged deleted, and query no longer lists the media.
        assertEquals(1, deletedFlag("sample"));
        assertEquals(0, query(null, List.of()).size());
    }

    @Test
    public void isExpiredAnswersFromTheLicenceExpiry() throws Exception {
        // expired's licence lasts 0 s, so it is expired as soon as it is downloaded; an unknown
        // media answers false rather than an error.
        download("expired");
        download("sample");
        assertEquals(true, call(downloads, "isExpired", "expired"));
        assertEquals(false, call(downloads, "isExpired", "sample"));
        assertEquals(false, call(downloads, "isExpired", "unknown"));
    }

    @Test
    public void workerDeletesOnlyWhereCanDeleteIsOne() throws Exception {
        download("sample");
        download("expired");
        DatabaseHolder holder = DatabaseHolder.getInstance(app);
        // One deletion_entry row per media: canDelete 1 for sample and 0 for expired.
        for (String id : new String[] {"sample", "expired"}) {
            ContentValues row = new ContentValues();
            row.put("mediaId", id);
            row.put("canDelete", id.equals("sample") ? 1 : 0);
            holder.insert("deletion_entry", row);
        }
        assertEquals(Result.a(), runWorker("sample"));
        await(() -> event("onDownloadDeleted", "sample", -1) != null);
        assertEquals(1, deletedFlag("sample"));
        // Neither a canDelete 0 row nor a missing row deletes anything, and both give the same
        // result type.
        assertTrue(runWorker("expired") instanceof N2.l);
        assertTrue(runWorker("none") instanceof N2.l);
        List<?> left = query(null, List.of());
        assertEquals(1, left.size());
        assertEquals("expired", ((Map<?, ?>) left.get(0)).get("mediaId"));
        assertEquals(0, deletedFlag("expired"));
        // Only expired's entry is left, so the worker removes the entry of the media it deletes
        // and keeps the rest; no deletion event was sent for expired.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(holder.helper.getReadableDatabase(), "deletion_entry"));
        assertEquals(null, event("onDownloadDeleted", "expired", -1));
    }

    /** Runs the worker as WorkManager does: built by class with its input, then startWork(). */
    private Result runWorker(String mediaId) throws Exception {
        // Each run gets its own single-thread executor, and the result future is awaited for at
        // most 10 s.
        WorkerParameters parameters = new WorkerParameters(new Data(Map.of("media_id", mediaId)), Executors.newSingleThreadExecutor());
        return new DeleteOfflineMediaWorker(app, parameters).startWork().get(10, TimeUnit.SECONDS);
    }

    @Test
    public void stopAndResumeGoThroughTheDownloadService() throws Exception {
        download("sample");
        // Reason 1 stops and 0 resumes; each call must start VdoDownloadService with the mediaId
        // in content_id.
        for (int reason : new int[] {1, 0}) {
            downloads.invokeMethod(reason == 1 ? "stopDownload" : "resumeDownload", "sample", null);
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(VdoDownloadService.class.getName(), intent.getComponent().getClassName());
            assertEquals("sample", intent.getStringExtra("content_id"));
            // Robolectric only records the started intent, so the service is built and given the
            // command here; afterwards query shows the stop reason while status stays 3.
            Robolectric.buildService(VdoDownloadService.class, intent).create().startCommand(0, 1);
            Map<?, ?> status = (Map<?, ?>) query(List.of("sample"), List.of()).get(0);
            assertEquals(reason, status.get("stopReason"));
            assertEquals(3, status.get("status"));
        }
    }

    @Test
    public void downloadOptionsArriveAreRefusedOrAreCancelled() throws Exception {
        // The answer arrives as an onOptionsReceived call rather than a reply, here carrying the
        // otp and a licence duration of 86400.
        options.invokeMethod("downloadOptionsWithOtp", credentials("sample", "sample-otp"), null);
        await(() -> !events.isEmpty());
        Map<?, ?> received = (Map<?, ?>) event("onOptionsReceived", "sample", -1).arguments;
        assertEquals("sample-otp", received.get("otp"));
        assertEquals(86400L, received.get("licenseDuration"));

        // A refusal reaches Dart with the server's status.
        options.invokeMethod("downloadOptionsWithOtp", credentials("sample", "wrong-otp"), null);
        // Exactly two events so far, so the refusal is the second; its argument begins with 5125
        // and the IOException for HTTP 403.
        await(() -> events.size() == 2);
        assertEquals("onOptionsNotReceived", events.get(1).method);
        assertTrue((String) events.get(1).arguments, ((String) events.get(1).arguments).startsWith("5125: java.io.IOException: HTTP 403 "));

        options.invokeMethod("downloadOptionsWithOtp", credentials("sample", "sample-otp"), null);
        // A cancel right after a new request must drop it: after 300 ms and an idle looper, no
        // third event has arrived.
        options.invokeMethod("cancel", null, null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
    }
}
