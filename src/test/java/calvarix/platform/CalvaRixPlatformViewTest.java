/*
 * Acts as Dart against one player view: calls its method channel, records the calls the view makes
 * back on it, and records messages on its event channel, with a loopback playback API server
 * supplying the media. setUp starts the server and hands its URL over through the aegis.api.url
 * system property, attaches AegisPlugin to an engine on a real activity, creates view 0,
 * subscribes to events and fires surfaceCreated. Time passes only when the main looper is idled,
 * so play(ms) stands for that much playback. tearDown stops the server, clears the property and
 * releases the shared DatabaseHolder.
 */
package calvarix.platform;

import static app.player.ui.CalvaRixFragment2Test.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;

import app.messages.ErrorMessages;
import app.youtube.bridge.DatabaseHolder;

import com.ralronia.aegis.AegisPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import playbackapi.PlaybackApiServer;

/** Dart's side of a player view: calls on its channel, listens on its event stream, against the loopback playback API. */
@RunWith(RobolectricTestRunner.class)
public class CalvaRixPlatformViewTest {
    /**
     * The _0 suffix matches view id 0, as in the method channel name.
     */
    private static final String EVENTS = "com.ralronia.flutter.vdoplayerview.events_0";

    private PlaybackApiServer server;
    private FragmentActivity activity;
    private FlutterEngine engine;
    private BinaryMessenger dart;
    private CalvaRixPlatformView platformView;
    private MethodChannel channel;
    /**
     * Calls the view makes to Dart, in order; the handler never answers them.
     */
    private final List<MethodCall> calls = new ArrayList<>();
    /**
     * Each event message as a list: a normal event holds one map, an error holds code, message and
     * details.
     */
    private final List<List<?>> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        // The property carries the server's URL to the player code; tearDown clears it so later
        // tests do not see it.
        System.setProperty("aegis.api.url", server.baseUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        engine = new FlutterEngine(activity);
        engine.addPlugin(new AegisPlugin());
        engine.attachToActivity(activity);
        dart = engine.getDartExecutor().peer;
        channel = new MethodChannel(dart, "com.ralronia.flutter.vdoplayerview_0");
        channel.setMethodCallHandler((call, result) -> calls.add(call));
        dart.setMessageHandler(EVENTS, (event, reply) -> events.add((List<?>) event));
        // Creates view 0 the way Flutter does when Dart asks for a view of this type.
        platformView = (CalvaRixPlatformView) engine.createPlatformView("com.ralronia.flutter.vdoplayerview", 0, null);
        // Subscribes to the stream as a Dart listener would, before anything is loaded.
        dart.send(EVENTS, new MethodCall("listen", null), null);
        activity.setContentView(platformView.getView());
        // The player starts once the view's surface exists.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(platformView.view.videoContainer.surfaceView).getFakeSurfaceHolder();
        // The fake holder only records callbacks, so each one is given surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs posted main-thread work, such as the onPlatformPlayerCreated call the first test
        // expects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("aegis.api.url");
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.release();
        }
    }

    private List<Object> send(String method, Object arguments) {
        return send(channel, method, arguments);
    }

    private List<Object> send(MethodChannel target, String method, Object arguments) {
        List<Object> reply = new ArrayList<>();
        // Every outcome becomes one comparable value: the result itself, an "error code: message"
        // string, or "notImplemented".
        target.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.add("error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                reply.add("notImplemented");
            }
        });
        // Answers posted to the main thread arrive only once it idles; a reply still empty after
        // this comes later, which load waits for.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * With restore true the view reloads what packUp saved, and answers null at once when nothing
     * was saved.
     */
    private static Map<String, Object> loadArgs(String otp, boolean restore) {
        Map<String, Object> embedInfo = new HashMap<>();
        embedInfo.put("offline", false);
        embedInfo.put("otp", otp);
        embedInfo.put("playbackInfo", "eyJ2aWRlb0lkIjoic2FtcGxlIn0=");
        Map<String, Object> args = new HashMap<>();
        args.put("restore", restore);
        args.put("embedInfo", embedInfo);
        return args;
    }

    private List<Object> load(Map<String, Object> args) {
        List<Object> reply = send("load", args);
        // load can answer only after background work, so this waits on the shared await helper
        // until a reply is in.
        await(() -> !reply.isEmpty());
        return reply;
    }

    private void play(long ms) {
        // idleFor moves the main looper's clock forward and runs what falls due, so playback
        // advances by ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<String> methods() {
        List<String> names = new ArrayList<>();
        for (MethodCall call : calls) {
            names.add(call.method);
        }
        return names;
    }

    private Object lastArguments(String method) {
        Object found = null;
        for (MethodCall call : calls) {
            // Keeps overwriting, so the last matching call wins; null if the method was never
            // called.
            if (call.method.equals(method)) found = call.arguments;
        }
        return found;
    }

    private Object lastEvent() {
        // The first element of the newest event message.
        return events.get(events.size() - 1).get(0);
    }

    /** The selected tracks of the last onTracksChanged, as "type:id". */
    private List<String> selected() {
        return typeIds(((Map<?, ?>) lastArguments("onTracksChanged")).get("selected"));
    }

    private static List<String> typeIds(Object list) {
        List<String> tracks = new ArrayList<>();
        for (Object track : (List<?>) list) {
            tracks.add(((Map<?, ?>) track).get("type") + ":" + ((Map<?, ?>) track).get("id"));
        }
        // Sorting makes comparisons ignore the order the view lists tracks in.
        Collections.sort(tracks);
        return tracks;
    }

    @Test
    public void loadPlaysTheVideoToItsEndWithEveryEvent() {
        // Creating the view alone calls onPlatformPlayerCreated, before any load.
        assertEquals(Arrays.asList("onPlatformPlayerCreated"), methods());
        Map<?, ?> state = (Map<?, ?>) load(loadArgs("sample-otp", false)).get(0);
        assertEquals(0L, state.get("position"));
        assertEquals("sample", ((Map<?, ?>) state.get("embedInfo")).get("mediaId"));
        // LinkedHashSet drops repeats and keeps first-seen order, so this checks the order in
        // which each method first appeared, even though onProgress and onBufferUpdate recur.
        assertEquals(Arrays.asList("onPlatformPlayerCreated", "onLoading", "onTracksChanged", "onLoaded", "onProgress",
                "onBufferUpdate"), new ArrayList<>(new LinkedHashSet<>(methods())));
        // The stream gets the tracks on their change and again once loaded.
        assertEquals("onTracksChanged", ((Map<?, ?>) events.get(0).get(0)).get("name"));
        assertEquals("onTracksChanged", ((Map<?, ?>) events.get(1).get(0)).get("name"));
        // The one-time otp stays out of the system log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("sample-otp"));
        }

        assertEquals(Collections.singletonList(null), send("setPlayWhenReady", true));
        assertEquals(Map.of("name", "onPlayerStateChanged", "playWhenReady", true, "playbackState", "ready"), lastEvent());
        assertEquals(Collections.singletonList(true), send("getPlayWhenReady", null));
        play(5000);
        Map<?, ?> positions = (Map<?, ?>) send("getPlaybackAndBufferedPositions", null).get(0);
        assertEquals(5000L, positions.get("position"));
        // The last onProgress can be older than the exact position, hence the 1000 ms margin.
        assertEquals(5000L, (long) lastArguments("onProgress"), 1000);
        assertTrue((long) positions.get("bufferedPosition") > (long) positions.get("position"));
        assertTrue((long) lastArguments("onBufferUpdate") > 0);

        // Seeking to 58 s of the 60-second video leaves 2 s, so 3 s of playback reaches the end.
        assertEquals(Collections.singletonList(null), send("seek", 58_000));
        play(3000);
        assertEquals("sample", ((Map<?, ?>) lastArguments("onMediaEnded")).get("mediaId"));
        // The stream's end event holds only its name, while the onMediaEnded call carries the
        // media id.
        assertTrue(events.contains(Collections.singletonList(Map.of("name", "onMediaEnded"))));
        assertEquals("ended", ((Map<?, ?>) lastEvent()).get("playbackState"));
    }

    @Test
    public void speedDurationAndPlaybackPropertiesReachThePlayer() {
        load(loadArgs("sample-otp", false));
        assertEquals(Collections.singletonList(null), send("setPlaybackSpeed", 1.5));
        assertEquals(Map.of("name", "onPlaybackSpeedChanged", "value", 1.5f), lastEvent());
        assertEquals(Collections.singletonList(60_000L), send("getDuration", null));
        send("setPlayWhenReady", true);
        play(2000);
        // Two seconds played cover three seconds of media.
        assertEquals(3000L, (long) ((Map<?, ?>) send("getPlaybackAndBufferedPositions", null).get(0)).get("position"), 200);
        // totalPlayed counts playing time, about 2000 ms here at speed 1.5, not the 3000 ms of
        // media covered.
        assertEquals(2000L, (long) send("getPlaybackProperty", "totalPlayed").get(0), 1000);
        // An unknown property answers null rather than an error; rewind is not handled at all.
        assertEquals(Collections.singletonList(null), send("getPlaybackProperty", "unknown"));
        assertEquals(Collections.singletonList("notImplemented"), send("rewind", null));
    }

    @Test
    public void trackCallsChangeTheSelection() {
        load(loadArgs("sample-otp", false));
        // Adaptive video selects every video track; the default captions are English.
        assertEquals(Arrays.asList("1:32", "2:0", "2:1", "2:2", "3:64"), selected());

        assertEquals(Collections.singletonList(null), send("setVideoTrack", 1));
        // Choosing video 1 drops the other two video ids and leaves the audio and caption choices
        // as they were.
        assertEquals(Arrays.asList("1:32", "2:1", "3:64"), selected());
        // A track id names one track across all groups: the audio id leaves the video choice alone.
        assertEquals(Collections.singletonList(null), send("setAudioTrack", 32));
        assertEquals(Arrays.asList("1:32", "2:1", "3:64"), selected());
        assertEquals(Collections.singletonList(null), send("setAdaptive", null));
        // setAdaptive takes no argument and brings back all three video tracks.
        assertEquals(Arrays.asList("1:32", "2:0", "2:1", "2:2", "3:64"), selected());

        // A language with no caption track answers false and changes nothing; null turns captions
        // off and answers true.
        assertEquals(Collections.singletonList(false), send("setSubtitleLanguage", "de"));
        assertEquals(Collections.singletonList(true), send("setSubtitleLanguage", null));
        assertEquals(Arrays.asList("1:32", "2:0", "2:1", "2:2"), selected());
        assertEquals(Collections.singletonList(true), send("setSubtitleLanguage", "en"));
        // "en" brings back caption track 3:64.
        assertEquals(Arrays.asList("1:32", "2:0", "2:1", "2:2", "3:64"), selected());

    }

    @Test
    public void resumeTimeWithoutAClipStartsThere() {
        Map<String, Object> args = loadArgs("sample-otp", false);
        ((Map<String, Object>) args.get("embedInfo")).put("embedInfoOptions", Map.of("resumeTimeMs", 20_000));
        load(args);
        send("setPlayWhenReady", true);
        play(2000);
        assertEquals(22_000L, (long) ((Map<?, ?>) send("getPlaybackAndBufferedPositions", null).get(0)).get("position"), 200);
    }

    @Test
    public void playWhenReadySentWhileLoadingHolds() {
        List<Object> reply = send("load", loadArgs("sample-otp", false));
        // Sent before load has replied; the test expects the request to survive loading, so 2 s
        // have played afterwards.
        send("setPlayWhenReady", true);
        await(() -> !reply.isEmpty());
        play(2000);
        assertEquals(Collections.singletonList(true), send("getPlayWhenReady", null));
        assertEquals(2000L, (long) ((Map<?, ?>) send("getPlaybackAndBufferedPositions", null).get(0)).get("position"), 200);
    }

    /** The licence answer brings the server's resume setting: a first load records its position, or 0 without one. */
    @Test
    public void firstLoadRecordsTheServersResumePosition() {
        load(loadArgs("sample-otp", false));
        // getResumeEntry is keyed by media id, and its first value is the position as a string.
        assertEquals("0", DatabaseHolder.getInstance(activity).getResumeEntry("sample").first);
        Map<String, Object> args = loadArgs("resumed-otp", false);
        ((Map<String, Object>) args.get("embedInfo")).put("playbackInfo", "eyJ2aWRlb0lkIjoicmVzdW1lZCJ9");
        load(args);
        // The second load's licence answer brings a resume setting, recorded as 30000.
        assertEquals("30000", DatabaseHolder.getInstance(activity).getResumeEntry("resumed").first);
    }

    @Test
    public void packUpThenRestoreReloadsTheSavedPlayback() {
        // With nothing saved, a restore answers at once with no state.
        assertEquals(Collections.singletonList(null), send("load", loadArgs("sample-otp", true)));
        load(loadArgs("sample-otp", false));
        send("setVideoTrack", 1);
        send("setPlayWhenReady", true);
        play(3000);

        // packUp releases the player; the restore load below then creates a fresh one.
        assertEquals(Collections.singletonList(null), send("packUp", null));
        assertTrue(platformView.view.released);
        calls.clear();
        Map<?, ?> state = (Map<?, ?>) load(loadArgs("sample-otp", true)).get(0);
        // Unlike a first load, onLoaded comes straight after onLoading, before any
        // onTracksChanged.
        assertEquals(Arrays.asList("onPlatformPlayerCreated", "onLoading", "onLoaded"), methods().subList(0, 3));
        assertFalse(platformView.view.released);
        assertEquals(3000L, (long) state.get("position"), 200);
        // A single chosen video track is kept in the state; adaptive video keeps none.
        assertEquals(Arrays.asList("1:32", "2:1", "3:64"), typeIds(state.get("tracks")));
    }

    @Test
    public void stopReleasesThePlayer() {
        // Idle for five seconds, the view shows its waiting label.
        play(6000);
        load(loadArgs("sample-otp", false));
        send("setPlayWhenReady", true);
        // Ready once load has answered and playback is requested.
        assertTrue(platformView.view.isReady());
        assertEquals(Collections.singletonList(null), send("stop", null));
        assertTrue(platformView.view.released);
        assertFalse(platformView.view.isReady());
        calls.clear();
        play(3000);
        // After stop no progress reaches Dart; duration answers 0, and seek still answers normally
        // on the released view.
        assertFalse(methods().contains("onProgress"));
        assertEquals(Collections.singletonList(0L), send("getDuration", null));
        assertEquals(Collections.singletonList(null), send("seek", 1000));
    }

    @Test
    public void callsBeforeThePlayerExistsAreAnswered() {
        // View 1 has no surface yet, so it has no player.
        engine.createPlatformView("com.ralronia.flutter.vdoplayerview", 1, null);
        MethodChannel second = new MethodChannel(dart, "com.ralronia.flutter.vdoplayerview_1");
        // A call to a view without a player is answered with the PlayerUnavailable error instead
        // of being left unanswered.
        assertEquals(Collections.singletonList("error PlayerUnavailable: The player is not initialized"),
                send(second, "getDuration", null));
    }

    @Test
    public void loadErrorsReachDart() {
        List<Object> reply = load(loadArgs("bad-otp", false));
        // Loading with bad-otp answers code 6004 with ErrorMessages' text for it, and the player
        // falls back to idle without onLoaded.
        assertEquals("error 6004: " + ErrorMessages.forCode(6004), reply.get(0));
        assertEquals("idle", ((Map<?, ?>) lastEvent()).get("playbackState"));
        assertFalse(methods().contains("onLoaded"));

        // An offline load with no downloaded copy fails before any engine exists; retry loads it again.
        Map<String, Object> offline = loadArgs("sample-otp", false);
        ((Map<String, Object>) offline.get("embedInfo")).put("offline", true);
        assertEquals("error 4102: " + ErrorMessages.forCode(4102), load(offline).get(0));
        calls.clear();
        // retry starts loading again: onLoading is the only call made by the time the main looper
        // idles.
        platformView.player.retry();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onLoading"), methods());

        // With USB debugging on, the player refuses to play: a playback error, sent as onError and on the stream.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        send("load", loadArgs("sample-otp", false));
        // This error arrives through onError after load, so it is awaited instead of read from the
        // reply.
        await(() -> lastArguments("onError") != null);
        Map<?, ?> error = (Map<?, ?>) lastArguments("onError");
        // onError carries the embed info of the load that failed, otp included.
        assertEquals("sample-otp", ((Map<?, ?>) error.get("embedInfo")).get("otp"));
        assertEquals("1202: " + ErrorMessages.forCode(1202), error.get("errorDescription"));
        // On the stream an error is a three-item list of the code as a string, the message and
        // null details, not an event map.
        assertEquals(Arrays.asList("1202", ErrorMessages.forCode(1202), null), events.get(events.size() - 1));
    }
}
