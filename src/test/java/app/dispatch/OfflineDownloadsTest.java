package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import app.cache.DiskCache;
import app.dispatch2.PendingResult;
import app.youtube.bridge.DatabaseHolder;

import channels.ControllerVisibilityListener;
import channels.MethodChannel;

import com.ralronia.aegis.AegisPlugin;
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;
import com.ralronia.aegis.workers.DeleteOfflineMediaWorker;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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

import storage.CacheFactory;

/** Drives offline downloads as Dart does, over the plugin's channels, with the media served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] video = new byte[40_000];
    private final List<ControllerVisibilityListener> events = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;
    private MethodChannel downloads;
    private MethodChannel options;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(video, (byte) 7);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The playback API answers the options of media "vid-<otp or token>"; "expired" has a licence of 0 s.
        server.createContext("/api/offline/options", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String key = query.replaceAll(".*(otp|token)=([^&]*).*", "$2");
            byte[] body = ("{\"mediaId\":\"vid-" + key + "\",\"title\":\"Clip " + key + "\",\"url\":\"" + base
                    + "/media/" + key + ".mp4\",\"mimeType\":\"video/mp4\",\"licenseDuration\":"
                    + (key.equals("expired") ? 0 : 3600) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(key.equals("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/media/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("aegis.api.url", base);
        FlutterEngine engine = new FlutterEngine(app);
        engine.addPlugin(new AegisPlugin());
        downloads = new MethodChannel(engine.getDartExecutor().peer, "com.ralronia.flutter.downloads");
        options = new MethodChannel(engine.getDartExecutor().peer, "com.ralronia.flutter.download_options");
        downloads.setMethodCallHandler((call, result) -> events.add(call));
        options.setMethodCallHandler((call, result) -> events.add(call));
        downloads.invokeMethod("addEventListener", null, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("aegis.api.url");
        OfflineMediaManager.instance = null;
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.release();
        }
    }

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
        Object[] reply = {this};
        channel.invokeMethod(method, arguments, new PendingResult() {
            public void success(Object result) { reply[0] = result; }
            public void error(String code, String message, Object details) { reply[0] = code; }
            public void notImplemented() { reply[0] = null; }
        });
        await(() -> reply[0] != this);
        return reply[0];
    }

    private ControllerVisibilityListener event(String method, String mediaId, int status) {
        synchronized (events) {
            for (ControllerVisibilityListener event : events) {
                Object args = event.arguments;
                if (event.method.equals(method) && (args instanceof Map
                        ? mediaId.equals(((Map<?, ?>) args).get("mediaId")) && (status < 0 || ((Map<?, ?>) args).get("status").equals(status))
                        : mediaId.equals(args))) {
                    return event;
                }
            }
        }
        return null;
    }

    /** Enqueues the media of the otp as Dart does, and waits for the event of its completed download. */
    private void download(String otp) throws InterruptedException {
        HashMap<String, Object> downloadOptions = new HashMap<>();
        downloadOptions.put("otp", otp);
        downloadOptions.put("playbackInfo", "info-" + otp);
        HashMap<String, Object> selections = new HashMap<>(Map.of("downloadOptions", downloadOptions));
        HashMap<String, Object> arguments = new HashMap<>(Map.of("downloadSelections", selections));
        downloads.invokeMethod("enqueue", new HashMap<>(Map.of("arguments", arguments)), null);
        await(() -> event("onDownloadStatusChanged", "vid-" + otp, 3) != null);
    }

    private List<?> query(List<String> mediaIds, List<Integer> statuses) throws InterruptedException {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("mediaIds", mediaIds);
        arguments.put("statues", statuses);
        return (List<?>) call(downloads, "query", arguments);
    }

    private int deletedFlag(String mediaId) {
        try (Cursor cursor = DatabaseHolder.getInstance(app).helper.getReadableDatabase().rawQuery(
                "SELECT deleted FROM offline_vdos WHERE mediaId = ?", new String[] {mediaId})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    @Test
    public void enqueuedDownloadIsQueriedAndRemoved() throws Exception {
        download("a1");
        String url = base + "/media/a1.mp4";
        DiskCache cache = CacheFactory.getCache(app);
        try (InputStream in = cache.read(url)) {
            assertArrayEquals(video, in.readAllBytes());
        }
        List<?> found = query(List.of("vid-a1"), List.of(3));
        assertEquals(1, found.size());
        Map<?, ?> status = (Map<?, ?>) found.get(0);
        assertEquals("Clip a1", status.get("title"));
        assertEquals(100, status.get("downloadPercent"));
        assertEquals(1, query(null, List.of()).size());
        assertEquals(0, query(List.of("vid-a1"), List.of(1, 4)).size());

        downloads.invokeMethod("remove", "vid-a1", null);
        await(() -> event("onDownloadDeleted", "vid-a1", -1) != null);
        await(() -> !cache.isCached(url) && cache.getCachedBytes(url) == 0);
        assertEquals(1, deletedFlag("vid-a1"));
        assertEquals(0, query(null, List.of()).size());
    }

    @Test
    public void isExpiredAnswersFromTheLicenceExpiry() throws Exception {
        download("expired");
        download("b2");
        assertEquals(true, call(downloads, "isExpired", "vid-expired"));
        assertEquals(false, call(downloads, "isExpired", "vid-b2"));
        assertEquals(false, call(downloads, "isExpired", "vid-unknown"));
    }

    @Test
    public void workerDeletesOnlyWhereCanDeleteIsOne() throws Exception {
        download("c1");
        download("c2");
        DatabaseHolder holder = DatabaseHolder.getInstance(app);
        for (String id : new String[] {"vid-c1", "vid-c2"}) {
            ContentValues row = new ContentValues();
            row.put("mediaId", id);
            row.put("canDelete", id.equals("vid-c1") ? 1 : 0);
            holder.insert("deletion_entry", row);
        }
        assertEquals(Result.a(), runWorker("vid-c1"));
        await(() -> event("onDownloadDeleted", "vid-c1", -1) != null);
        assertEquals(1, deletedFlag("vid-c1"));
        assertTrue(runWorker("vid-c2") instanceof N2.l);
        assertTrue(runWorker("vid-none") instanceof N2.l);
        List<?> left = query(null, List.of());
        assertEquals(1, left.size());
        assertEquals("vid-c2", ((Map<?, ?>) left.get(0)).get("mediaId"));
        assertEquals(0, deletedFlag("vid-c2"));
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(holder.helper.getReadableDatabase(), "deletion_entry"));
        assertEquals(null, event("onDownloadDeleted", "vid-c2", -1));
    }

    /** Runs the worker as WorkManager does: built by class with its input, then startWork(). */
    private Result runWorker(String mediaId) throws Exception {
        WorkerParameters parameters = new WorkerParameters(new Data(Map.of("media_id", mediaId)), Executors.newSingleThreadExecutor());
        return new DeleteOfflineMediaWorker(app, parameters).startWork().get(10, TimeUnit.SECONDS);
    }

    @Test
    public void stopAndResumeGoThroughTheDownloadService() throws Exception {
        download("d1");
        for (int reason : new int[] {1, 0}) {
            downloads.invokeMethod(reason == 1 ? "stopDownload" : "resumeDownload", "vid-d1", null);
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(VdoDownloadService.class.getName(), intent.getComponent().getClassName());
            assertEquals("vid-d1", intent.getStringExtra("content_id"));
            Robolectric.buildService(VdoDownloadService.class, intent).create().startCommand(0, 1);
            Map<?, ?> status = (Map<?, ?>) query(List.of("vid-d1"), List.of()).get(0);
            assertEquals(reason, status.get("stopReason"));
            assertEquals(3, status.get("status"));
        }
    }

    @Test
    public void downloadOptionsArriveFailOrAreCancelled() throws Exception {
        HashMap<String, Object> withOtp = new HashMap<>(Map.of("otp", "e1", "playbackInfo", "info-e1"));
        options.invokeMethod("downloadOptionsWithOtp", withOtp, null);
        await(() -> !events.isEmpty());
        Map<?, ?> received = (Map<?, ?>) event("onOptionsReceived", "vid-e1", -1).arguments;
        assertEquals("e1", received.get("otp"));
        assertEquals(3600L, received.get("licenseDuration"));

        options.invokeMethod("downloadOptionsWithToken", new HashMap<>(Map.of("token", "missing", "videoId", "v9")), null);
        await(() -> events.size() == 2);
        assertEquals("onOptionsNotReceived", events.get(1).method);
        assertTrue(((String) events.get(1).arguments).startsWith("5125: "));

        options.invokeMethod("downloadOptionsWithOtp", withOtp, null);
        options.invokeMethod("cancel", null, null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
    }
}
