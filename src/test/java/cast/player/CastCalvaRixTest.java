/*
 * Tests CastCalvaRix against the Cast framework and a local HttpServer that answers /api/meta/
 * with the body in meta and the status in status, recording each raw request path. The
 * aegis.api.url property points at that server, and a Recorder turns the player's listener
 * callbacks into short strings in events. The tests then compare those strings, the requests and
 * the device's media info. They cover loading, seeking, ending and the end of the session; error
 * 3103 for bad metadata; and a second player that re-attaches to media already on the receiver.
 */
package cast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.model.ErrorEvent;
import app.model.MediaConfig;
import app.model.Track;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.Metadata;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastCalvaRixTest {
    /**
     * DASH metadata: 600 s duration, a manifest, and a Widevine licence URL template whose
     * ":authToken" placeholder must be replaced before the receiver gets it.
     */
    private static final String DASH = "{\"tech\":[\"dash\"],\"duration\":600,\"dash\":{\"manifest\":\"https://m.test/a.mpd\","
            + "\"licenseServers\":{\"com.widevine.alpha\":\"https://l.test/wv/:authToken\"}}}";
    /**
     * Lists both dash and h6 but carries only an h6 section, so the h6 manifest is the one cast.
     */
    private static final String H6 = "{\"tech\":[\"dash\",\"h6\"],\"duration\":600,\"h6\":{\"manifest\":\"https://m.test/b.m3u8\"}}";

    /**
     * Filled by Recorder callbacks and compared in order by the tests.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile String meta;
    private volatile int status = 200;
    private HttpServer server;
    private CastContext castContext;
    private CastDevice device;
    private CastCalvaRix player;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port on loopback; backlog 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/meta/", exchange -> {
            // The raw path keeps the percent-encoding, so the test can check how playbackInfo was
            // escaped.
            requests.add(exchange.getRequestURI().getRawPath());
            byte[] body = meta.getBytes(StandardCharsets.UTF_8);
            // The same body is sent with whatever status is set, so a 404 still carries metadata
            // the player must not use.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("aegis.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        castContext = CastContext.getSharedInstance(RuntimeEnvironment.getApplication());
        device = new CastDevice();
        player = new CastCalvaRix(castContext);
        player.addListener(new Recorder(events));
    }

    @After
    public void tearDown() {
        // The player is detached before the session ends, so it is not holding the session while
        // it ends.
        player.detach();
        castContext.getSessionManager().endCurrentSession(true);
        System.clearProperty("aegis.api.url");
        server.stop(0);
    }

    /** The fragment's path: a session connects, the media moves to the receiver, is seeked, plays out, the session ends. */
    @Test
    public void castsMediaOnTheSessionFromLoadToSessionEnd() throws Exception {
        castContext.getSessionManager().startSession(device);
        // Starting a session before any source is set reports state 1 with playWhenReady true at
        // once.
        assertEquals(List.of("state 1 true"), events);
        events.clear();
        meta = DASH;
        // "/", "+" and "=" in playbackInfo test escaping: "pb/+=1" must arrive as "pb%2F%2B%3D1";
        // resume is at 90 500 ms.
        PlaybackWindow window = window("pb/+=1", 90500);
        player.switchSource(window);
        waitFor(() -> device.getMediaInfo() != null);

        assertEquals("/api/meta/pb%2F%2B%3D1", requests.get(0));
        assertEquals("https://m.test/a.mpd", device.getMediaInfo().getContentId());
        assertEquals("pb/+=1", device.getMediaInfo().N.getString("playbackInfo"));
        assertFalse(device.getMediaInfo().N.getString("licenseUrl").endsWith(":authToken"));
        // The load carries the resume position, so the receiver starts at 90 500 ms.
        assertEquals(90500, device.getPosition());
        // Idling delivers the loaded and ready (state 3) callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded pb/+=1", "state 3 true"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of virtual playing time moves 90 500 to 91 500.
        assertEquals(91500, player.getCurrentPosition());
        assertTrue(events.contains("progress 91500"));

        player.seekTo(300000);
        assertEquals(300000, device.getPosition());
        player.setPlayWhenReady(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, device.getPlayerState());
        assertEquals("state 3 false", events.get(events.size() - 1));

        // 599 000 ms is one second before the 600 s duration, so two seconds of play pass the end:
        // state 4 and an ended event.
        player.seekTo(599000);
        player.setPlayWhenReady(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, player.getPlaybackState());
        assertTrue(events.contains("ended pb/+=1"));

        castContext.getSessionManager().endCurrentSession(true);
        // Ending the session drops the media client but keeps the last position: 600 s is 600 000
        // ms.
        assertNull(player.remoteMediaClient);
        assertEquals(600000, player.getCurrentPosition());
        player.switchSource(window("other", 0));
        // With no session, switchSource fetches nothing, so there is still only the one request.
        assertEquals(1, requests.size());
    }

    /** Metadata that cannot be fetched or offers no usable protocol is error 3103, and the receiver gets nothing. */
    @Test
    public void badMetadataIsReportedAsError3103() throws Exception {
        castContext.getSessionManager().startSession(device);
        events.clear();
        // Answered with 200 but, unlike DASH, without a duration or licence servers.
        meta = "{\"tech\":[\"dash\"],\"dash\":{\"manifest\":\"https://m.test/a.mpd\"}}";
        player.switchSource(window("pb-1", 0));
        waitFor(() -> !events.isEmpty());
        // The same body with status 404 makes the fetch itself fail; both cases must end in 3103.
        status = 404;
        player.switchSource(window("pb-2", 0));
        waitFor(() -> events.size() == 2);

        assertEquals(List.of("error pb-1 3103", "error pb-2 3103"), events);
        // Neither failure may load anything onto the receiver.
        assertNull(device.getMediaInfo());
    }

    /** A Cast player made while the receiver plays the same media re-attaches to it instead of loading it again. */
    @Test
    public void newPlayerReattachesToTheMediaOnTheReceiver() throws Exception {
        castContext.getSessionManager().startSession(device);
        meta = H6;
        player.switchSource(window("pb-1", 0));
        waitFor(() -> device.getMediaInfo() != null);
        assertEquals("https://m.test/b.m3u8", device.getMediaInfo().getContentId());

        List<String> seen = new ArrayList<>();
        CastCalvaRix second = new CastCalvaRix(castContext);
        second.addListener(new Recorder(seen));
        // tryResumeMedia refuses a window whose playbackInfo differs from the receiver's and
        // accepts the matching one.
        assertFalse(second.tryResumeMedia(window("pb-2", 0)));
        assertTrue(second.tryResumeMedia(window("pb-1", 0)));
        shadowOf(Looper.getMainLooper()).idle();
        second.detach();

        assertEquals("https://m.test/b.m3u8", ((Metadata) second.getMetadata()).manifestUrl);
        assertTrue(seen.contains("loaded pb-1"));
        // Re-attaching reads the metadata back from the receiver, so no second fetch is made.
        assertEquals(1, requests.size());
    }

    /**
     * Only playbackInfo and the resume position vary; every other window field is fixed.
     */
    private static PlaybackWindow window(String playbackInfo, int resumeMs) {
        return new PlaybackWindow("otp-1", playbackInfo, null, false, "v1", 0, 0, resumeMs, false, null, true, false,
                false, 0, new String[0], false, false, false, null, null, null, null, null, null, null);
    }

    /** Runs the main looper until the loader's answer from the server thread has been handled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 passes of 10 ms sleep plus a main-looper idle, about 5 s; the final assertion
        // fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Records only the loaded, error, ended, state and progress callbacks; the others are ignored.
     */
    private static final class Recorder implements PlayerListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onLoading(PlaybackWindow window) {}
        @Override public void onLoaded(PlaybackWindow window) { events.add("loaded " + window.playbackInfo); }
        @Override public void onLoadError(PlaybackWindow window, ErrorEvent error) {}
        @Override public void onError(PlaybackWindow window, ErrorEvent error) { events.add("error " + window.playbackInfo + " " + error.code); }
        @Override public void onMediaEnded(PlaybackWindow window) { events.add("ended " + window.playbackInfo); }
        @Override public void onTracksChanged(Track[] available, Track[] selected) {}
        @Override public void onPlayerStateChanged(int state, boolean playWhenReady) { events.add("state " + state + " " + playWhenReady); }
        @Override public void onPlaybackSpeedChanged(float speed) {}
        @Override public void onBufferUpdate(long percent) {}
        @Override public void onProgress(long position) { events.add("progress " + position); }
        @Override public void onPlayerReady() {}
        @Override public void onPlayerInfo(MediaConfig mediaConfig) {}
    }
}
