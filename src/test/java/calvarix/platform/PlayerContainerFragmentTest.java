/*
 * Robolectric tests of PlayerContainerFragment inside a FragmentActivity, played against a
 * loopback PlaybackApiServer that serves stubs/playbackapi/media and against the Cast framework's
 * SessionManager. setUp starts the server, takes the Cast SessionManager and creates the host
 * activity. tearDown destroys the activity, ends any open Cast session, stops the server and
 * releases the resume database. The tests recreate or cycle the activity and then check what the
 * fragment keeps: its fields, its saved resume position, the hand-over to a Cast session and back,
 * and how many Cast players stay registered.
 */
package calvarix.platform;

import static app.player.ui.CalvaRixFragment2Test.await;
import static app.player.ui.CalvaRixFragment2Test.installPlayServices;
import static app.player.ui.CalvaRixFragment2Test.playSample;
import static app.player.ui.CalvaRixFragment2Test.showPlayer;
import static com.ralronia.aegis.StartExample.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.youtube.bridge.DatabaseHolder;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import playbackapi.PlaybackApiServer;

/** The host app's steps with the real player and the playback API replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlayerContainerFragmentTest {
    /**
     * Loopback playback API for the fragment under test, created fresh in each setUp and stopped
     * in tearDown.
     */
    private PlaybackApiServer api;
    private ActivityController<FragmentActivity> host;
    private SessionManager sessions;

    @Before
    public void setUp() throws Exception {
        installPlayServices();
        // Port 0 lets the system pick a free port, so runs do not collide on a fixed one.
        api = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager();
        // setup() drives the activity through create, start and resume, so fragments can be added
        // right away.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity goes first, then any session a test left open, then the API property and
        // server; the database singleton is released only when a test created it.
        host.pause().stop().destroy();
        sessions.endCurrentSession(true);
        System.clearProperty("aegis.api.url");
        api.stop();
        if (DatabaseHolder.instance != null) {
            DatabaseHolder.instance.release();
        }
    }

    /**
     * Recreation keeps the fragment with its video. The restored player, still at 0, hands over to a Cast session at
     * the position the first one saved for auto-resume, and plays again once the session ends.
     */
    @Test
    public void recreatedActivityKeepsTheFragmentAndItsVideo() throws Exception {
        PlayerContainerFragment fragment = show();
        // Five seconds of clock in 100 ms steps let the player run long enough to store a non-zero
        // resume entry.
        advance(5000);

        // recreate() destroys and rebuilds the activity; the fragment manager restores the
        // fragment at android.R.id.content as a new instance.
        host.recreate();
        PlayerContainerFragment restored = (PlayerContainerFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotSame(fragment, restored);
        assertEquals("sample-otp", restored.otp);
        assertEquals(fragment.playbackInfo, restored.playbackInfo);
        assertEquals("sample", restored.initParams.videoId);
        showPlayer(restored);
        // The resume entry's first element is a string of milliseconds; the value is parsed here.
        long saved = Long.parseLong(DatabaseHolder.getInstance(host.get()).getResumeEntry("sample").first);
        assertTrue(saved > 0);
        CastDevice device = new CastDevice();
        sessions.startSession(device);
        // Polls up to 300 times, sleeping about 10 ms each time (roughly 3 s of real time), until
        // the receiver has media; advance(0) only idles the main looper.
        for (int i = 0; i < 300 && device.getMediaInfo() == null; i++) {
            advance(0);
            Thread.sleep(10);
        }
        // The receiver starts at the saved position, not at the restored player's 0.
        assertEquals(saved, device.getPosition());

        // Once the session ends, control returns to the local player; a click and one second of
        // play must move it past the saved position.
        sessions.endCurrentSession(true);
        restored.playerControlView.playPauseButton.performClick();
        advance(1000);
        assertTrue(restored.localPlayer.isPlaying());
        assertTrue(restored.localPlayer.getCurrentPosition() > saved);
    }

    /** The host's resume point, applied once the licence answer brings the server's resume setting, holds after re-creation. */
    @Test
    public void hostsResumePositionHoldsAfterRecreation() {
        // Starts the sample with a host resume point of 20 000 ms.
        PlayerContainerFragment fragment = playSample(host.get(), api, 20_000);
        await(() -> fragment.localPlayer.getCurrentPosition() == 20_000);

        // The same 20 000 ms must still hold after the activity is rebuilt and the player is shown
        // again.
        host.recreate();
        PlayerContainerFragment restored = (PlayerContainerFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        showPlayer(restored);
        await(() -> restored.localPlayer.getCurrentPosition() == 20_000);
    }

    /** Each pause and stop releases the fragment's Cast player, so only the live one joins the next session. */
    @Test
    public void releasedCastPlayersLeaveTheSessionManager() throws Exception {
        show();
        // Two full pause, stop, restart and resume cycles, each releasing one Cast player and
        // creating another.
        host.pause().stop().restart().resume();
        host.pause().stop().restart().resume();
        CastSession session = sessions.startSession(new CastDevice());
        // A single progress listener means that only the player from the last resume registered
        // with the new session.
        assertEquals(1, session.getRemoteMediaClient().progressListeners.size());
    }

    /** The host's part (CalvaRixFragment2Test.playSample), then play. */
    private PlayerContainerFragment show() {
        // Resume position 0, so playback starts at the beginning.
        PlayerContainerFragment fragment = playSample(host.get(), api, 0);
        fragment.playerControlView.playPauseButton.performClick();
        return fragment;
    }
}
