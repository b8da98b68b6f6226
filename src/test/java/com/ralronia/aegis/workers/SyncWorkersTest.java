/*
 * Tests the two upload workers, CrashLogSyncer and ApiUsageDataSyncer, against a local StatsServer
 * whose address reaches them through the JVM-wide system property aegis.stats.url. Each test seeds
 * crash_log or usage_log through the shared DatabaseHolder, runs a worker the way WorkManager
 * would, then checks what the server received and which rows are left. The tests cover the JSON
 * shape of each upload, crash capture after AegisPlugin attaches, empty tables, rows added while a
 * post is in flight, and failed posts.
 */
package com.ralronia.aegis.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.youtube.bridge.DatabaseHolder;

import com.ralronia.aegis.AegisPlugin;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statsserver.StatsServer;
import tracking.PlayerListener;

@RunWith(RobolectricTestRunner.class)
public class SyncWorkersTest {
    /**
     * Every WorkerParameters gets this one thread, and tearDown shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private DatabaseHolder holder;
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        holder = DatabaseHolder.getInstance(context);
        server = StatsServer.start(0);
        // The property can only be set once the server is up, because baseUrl is known only then.
        // Several tests change it mid-test, and the next run uses the new address.
        System.setProperty("aegis.stats.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so it is cleared here to keep an address a test redirected
        // from leaking into the next test.
        System.clearProperty("aegis.stats.url");
        server.stop();
        executor.shutdown();
        holder.release();
    }

    /** Runs the worker as WorkManager does: startWork() runs doWork() on the background executor. */
    private Result run(Worker worker) throws Exception {
        // The 10-second timeout turns a hung worker into a failed test instead of a stalled run.
        return worker.startWork().get(10, TimeUnit.SECONDS);
    }

    private WorkerParameters params() {
        // The workers read no input, so they get empty Data.
        return new WorkerParameters(new Data(Collections.emptyMap()), executor);
    }

    private long rows(String table) {
        // This counts through the holder's own helper, which is the same database the workers
        // clear.
        return DatabaseUtils.queryNumEntries(holder.helper.getReadableDatabase(), table);
    }

    /**
     * Deriving crash_data from the trace lets a test match each row to its post: "trace-1" gives
     * "data-trace-1".
     */
    private void crashRow(String trace, int isHandled) {
        ContentValues values = new ContentValues();
        values.put("stacktrace", trace);
        values.put("timestamp", "2024-01-02T03:04:05Z");
        values.put("crash_data", "data-" + trace);
        values.put("is_handled", isHandled);
        values.put("sdk_version", "1.27.0");
        holder.insert("crash_log", values);
    }

    private void usageRow(String className, String methodName, int count) {
        ContentValues values = new ContentValues();
        values.put("class_name", className);
        values.put("method_name", methodName);
        values.put("count", count);
        holder.insert("usage_log", values);
    }

    @Test
    public void crashLogSyncerPostsOneEntryPerRowAndClearsTheTable() throws Exception {
        crashRow("trace-1", 1);
        crashRow("trace-2", 2);

        assertSame(Result.a(), run(new CrashLogSyncer(context, params())));

        assertEquals(1, server.crashLogs.size());
        JSONArray sent = server.crashLogs.get(0);
        assertEquals(2, sent.length());
        JSONObject first = sent.getJSONObject(0);
        JSONObject second = sent.getJSONObject(1);
        assertEquals("trace-1", first.getString("stack_trace"));
        assertEquals("data-trace-1", first.getString("crash_data"));
        assertEquals("2024-01-02T03:04:05Z", first.getString("crash_time"));
        assertEquals("1.27.0", first.getString("sdk_version"));
        assertTrue(first.getBoolean("is_handled"));
        // is_handled 1 is sent as true and 2 as false.
        assertFalse(second.getBoolean("is_handled"));
        // Both entries carry the same upload_time, so one time is stamped per upload rather than
        // per row.
        assertEquals(first.getString("upload_time"), second.getString("upload_time"));
        assertEquals(context.getPackageName(), first.getString("package_name"));
        assertEquals(Build.DEVICE, first.getString("dev"));
        assertEquals("mobile", first.getString("type"));
        assertEquals("NA", first.getString("vendor"));
        assertTrue(first.getBoolean("is_debug"));
        assertEquals(PlayerListener.getInstance().sessionId, first.getString("sdkSessionId"));
        assertEquals("flutter", first.getJSONObject("toolkit").getString("name"));
        assertEquals(0, rows("crash_log"));
    }

    @Test
    public void anUncaughtCrashAfterThePluginAttachesIsPosted() throws Exception {
        // The test expects that attaching the plugin to an engine lets a later uncaught exception
        // on another thread land in crash_log.
        new FlutterEngine(context).addPlugin(new AegisPlugin());
        // The thread's own frame is the SDK's.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // The uncaught-exception handler runs on the dying thread, so join guarantees the row is
        // written before the worker reads the table.
        thread.join();

        assertSame(Result.a(), run(new CrashLogSyncer(context, params())));
        assertEquals(1, server.crashLogs.size());
        assertTrue(server.crashLogs.get(0).getJSONObject(0).getString("stack_trace").startsWith("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void apiUsageDataSyncerPostsCountsByClassAndMethodAndClearsTheTable() throws Exception {
        usageRow("Player", "play", 3);
        usageRow("Player", "seek", 1);
        usageRow("Player", "play", 5);

        assertSame(Result.a(), run(new ApiUsageDataSyncer(context, params())));

        assertEquals(1, server.usageLogs.size());
        JSONObject sent = server.usageLogs.get(0);
        JSONObject fns = sent.getJSONObject("fns");
        assertEquals(2, fns.length());
        assertEquals(5, fns.getInt("Player.play"));
        assertEquals(1, fns.getInt("Player.seek"));
        // Usage rows carry no version, so this value comes from the worker itself.
        assertEquals("1.28.10", sent.getString("sdk_version"));
        assertEquals("android", sent.getString("os"));
        assertEquals("mobile", sent.getString("device_type"));
        assertEquals(0, rows("usage_log"));
    }

    @Test
    public void emptyTablesSendNothing() throws Exception {
        assertSame(Result.a(), run(new CrashLogSyncer(context, params())));
        assertSame(Result.a(), run(new ApiUsageDataSyncer(context, params())));
        assertTrue(server.crashLogs.isEmpty());
        assertTrue(server.usageLogs.isEmpty());
    }

    @Test
    public void rowsRecordedWhileTheUploadIsPostedAreKept() throws Exception {
        crashRow("trace-1", 1);
        usageRow("Player", "play", 3);
        // A stats server that takes the post, meanwhile the app records one more row of its kind.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            // The request body is drained before the response is sent.
            exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestURI().getPath().equals(StatsServer.CRASH_PATH)) {
                crashRow("trace-2", 0);
            } else {
                usageRow("Player", "seek", 1);
            }
            // -1 sends status 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        busy.start();
        System.setProperty("aegis.stats.url", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            run(new CrashLogSyncer(context, params()));
            run(new ApiUsageDataSyncer(context, params()));
        } finally {
            // stop(0) sits in finally so that a failing run cannot leave the port bound.
            busy.stop(0);
        }

        assertEquals(1, DatabaseUtils.longForQuery(holder.helper.getReadableDatabase(),
            "SELECT COUNT(*) FROM crash_log WHERE stacktrace = 'trace-2'", null));
        assertEquals(1, rows("crash_log"));
        assertEquals(1, DatabaseUtils.longForQuery(holder.helper.getReadableDatabase(),
            "SELECT COUNT(*) FROM usage_log WHERE method_name = 'seek'", null));
        assertEquals(1, rows("usage_log"));
    }

    @Test
    public void tablesAreKeptAfterAnErrorResponseOrNoServer() throws Exception {
        crashRow("trace-1", 0);
        usageRow("Player", "play", 3);

        System.setProperty("aegis.stats.url", server.baseUrl() + "/missing");
        assertSame(Result.a(), run(new CrashLogSyncer(context, params())));
        assertSame(Result.a(), run(new ApiUsageDataSyncer(context, params())));
        server.stop();
        // baseUrl is reused after stop, so the workers aim at a port where nothing listens.
        System.setProperty("aegis.stats.url", server.baseUrl());
        assertSame(Result.a(), run(new CrashLogSyncer(context, params())));
        assertSame(Result.a(), run(new ApiUsageDataSyncer(context, params())));

        assertEquals(1, rows("crash_log"));
        assertEquals(1, rows("usage_log"));
        // The rejected posts were not recorded by the server.
        assertTrue(server.crashLogs.isEmpty());
        assertTrue(server.usageLogs.isEmpty());
    }
}
