package com.ralronia.aegis;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;

import calvarix.platform.CalvaRixPlatformView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import playbackapi.PlaybackApiServer;

/**
 * The start (README, "Start"): plays the Flutter engine's part under Robolectric. It attaches the plugin to an
 * engine with an activity, creates player view 0 and its surface, listens on its event stream, then sends the
 * Dart calls of the file named by -Dcalls (a line "method [json arguments]", "wait ms" advancing the clock,
 * "#" a comment) and prints every reply, every call the view makes to Dart and every event. The playback API
 * is the loopback replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        PlaybackApiServer server = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        System.setProperty("aegis.api.url", server.baseUrl());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        engine.addPlugin(new AegisPlugin());
        engine.attachToActivity(activity);

        BinaryMessenger dart = engine.getDartExecutor().peer;
        MethodChannel channel = new MethodChannel(dart, "com.ralronia.flutter.vdoplayerview_0");
        channel.setMethodCallHandler((call, result) -> System.out.println("call   " + call.method + " " + call.arguments));
        CalvaRixPlatformView view = (CalvaRixPlatformView) engine.createPlatformView("com.ralronia.flutter.vdoplayerview", 0, null);
        String events = "com.ralronia.flutter.vdoplayerview.events_0";
        dart.setMessageHandler(events, (event, reply) -> System.out.println("event  " + event));
        dart.send(events, new MethodCall("listen", null), null);
        activity.setContentView(view.getView());
        // The player starts once the view's surface exists, as the engine's surface would make it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view.view.videoContainer.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        advance(100);

        for (String line : Files.readAllLines(new File(System.getProperty("calls", "examples/calls.txt")).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+", 2);
            if (parts[0].equals("wait")) {
                advance(Long.parseLong(parts[1]));
                continue;
            }
            Object arguments = parts.length > 1 ? plain(new JSONTokener(parts[1]).nextValue()) : null;
            System.out.println("send   " + parts[0] + " " + arguments);
            String method = parts[0];
            channel.invokeMethod(method, arguments, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    System.out.println("reply  " + method + " " + result);
                }

                @Override
                public void error(String code, String message, Object details) {
                    System.out.println("reply  " + method + " error " + code + ": " + message);
                }

                @Override
                public void notImplemented() {
                    System.out.println("reply  " + method + " not implemented");
                }
            });
            advance(0);
        }
        server.stop();
    }

    /** Advances the clock in steps of 100 ms, letting the loopback requests of the player's threads come in. */
    public static void advance(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long done = 0; done < ms; done += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** JSON as the standard codec hands it over: maps, lists, Integer or Long, Double, String, Boolean, null. */
    private static Object plain(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).opt(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
