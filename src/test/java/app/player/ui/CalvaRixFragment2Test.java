/*
 * Drives the real player fragment inside a Robolectric FragmentActivity against a local
 * PlaybackApiServer serving stub media, and checks the controls, seeking, orientation lock,
 * fullscreen, picture-in-picture, error texts, saved state, Cast handover and release of
 * scrub-preview players. setUp installs a Play services package, starts the server and uses
 * playSample to add a PlayerContainerFragment, register its listeners, fire surfaceCreated on the
 * fake surface and wait until loading ends. playSample, showPlayer, installPlayServices and await
 * are public and static, so PlayerOptionsSheetTest reuses them. Most assertions follow an idle of
 * the main looper, because clicks and player events post their work there.
 */
package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.adapter.CalvaRix;
import app.adapter.CalvaRixView;
import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.config.LocalizedError;
import app.exo.ExoPlayerInstance;
import app.locale.Localizer;
import app.model.ErrorEvent;
import app.player.PlayerDelegate;

import calvarix.platform.PlayerContainerFragment;

import com.ralronia.aegis.R;
import com.ralronia.aegis.ui.view.CalvaRixControlView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import playbackapi.PlaybackApiServer;

@RunWith(RobolectricTestRunner.class)
public class CalvaRixFragment2Test {
    /**
     * Started on port 0 so it takes a free port; its baseUrl reaches the fragment through the
     * aegis.api.url property.
     */
    private PlaybackApiServer api;
    /**
     * Kept so tearDown can run the lifecycle to destroy, and so a test can pause, stop and restart
     * the activity.
     */
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private CalvaRixFragment2 fragment;
    private CalvaRixControlView controls;
    private CalvaRix player;

    @Before
    public void setUp() throws Exception {
        installPlayServices();
        api = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        fragment = playSample(activity, api, 0);
        controls = fragment.playerControlView;
        // The local player captured before any Cast session; the Cast tests compare currentPlayer
        // against it after handing playback back.
        player = fragment.currentPlayer;
    }

    @After
    public void tearDown() {
        // The activity goes through pause, stop and destroy before the property is cleared and the
        // server stops, so the fragment's teardown runs while the server is still up.
        host.pause().stop().destroy();
        System.clearProperty("aegis.api.url");
        api.stop();
    }

    /** Play services on the device, so the fragment offers Cast. */
    public static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Uses the client library's own Play services version code, so the installed package
        // counts as new enough for the availability check.
        gms.setLongVersionCode(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        gms.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /**
     * The host steps: a PlayerContainerFragment with its otp, playbackInfo and initParams set for `sample`
     * (paused at the resume position, with no clip), its listeners registered and its player's surface made;
     * returns once it is loaded.
     */
    public static PlayerContainerFragment playSample(FragmentActivity activity, PlaybackApiServer api, int resumePosition) {
        // Must be set before the fragment is created and added, so the fragment's requests go to
        // this server.
        System.setProperty("aegis.api.url", api.baseUrl());
        PlayerContainerFragment fragment = new PlayerContainerFragment();
        fragment.otp = "sample-otp";
        fragment.playbackInfo = "eyJ2aWRlb0lkIjoic2FtcGxlIn0=";
        // The 0 and Integer.MAX_VALUE bounds leave the whole video playable with no clip;
        // resumePosition is where it starts, 0 in setUp.
        fragment.initParams = new PlaybackWindow(fragment.otp, fragment.playbackInfo, null, false, "sample", 0, Integer.MAX_VALUE, resumePosition, false,
                null, false, false, false, 0, new String[0], false, false, false, null, new HashMap<>(), null, null, null, null, null);
        // commitNow runs the transaction at once, so the fragment's view and its player fragment
        // exist before showPlayer reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        showPlayer(fragment);
        return fragment;
    }

    /** registerListeners(), and the player's surface as the window would make it; returns once the video is loaded. */
    public static void showPlayer(PlayerContainerFragment fragment) {
        fragment.registerListeners();
        // requireView throws if the player fragment's view has not been made yet.
        SurfaceView surface = ((CalvaRixView) fragment.playerFragment.requireView()).videoContainer.surfaceView;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric makes no real surface, so each registered callback gets surfaceCreated with
        // the fake holder, as the window would report a new surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // A non-null optionsHolder is taken as the sign that the video's config has loaded.
        await(() -> fragment.playerControlView.optionsHolder != null);
    }

    /** Advances the clock in steps, letting the loopback requests of the player's threads come in. */
    public static void await(BooleanSupplier done) {
        // At most 300 steps, each sleeping 10 ms of real time for the player's threads and
        // advancing the looper clock by 100 ms: about 3 s real and 30 s of looper time before the
        // final assertion fails.
        for (int step = 0; step < 300 && !done.getAsBoolean(); step++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void fragmentShowsPlayerWithControlsOfTheVideosConfig() {
        assertSame(fragment.playerFragment, fragment.getChildFragmentManager().findFragmentById(R.id.vdo_playback_fragment));
        // The container stretches the player over its whole parent.
        assertEquals(-1, fragment.playerFragment.requireView().getLayoutParams().height);
        assertSame(player, controls.player);
        // The container's playerCallback must be registered with the player fragment for later
        // events to reach the container.
        assertTrue(fragment.playerFragment.x0.contains(fragment.playerCallback));
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The control view is visible from the start, but its controller stays hidden until a tap.
        assertFalse(controls.isControllerVisible());

        // A tap on the video shows the controls, the time over the duration and the settings and more buttons.
        player.seekTo(12_000);
        controls.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controls.isControllerVisible());
        assertEquals(View.VISIBLE, controls.controlsRoot.getVisibility());
        assertEquals("00:12", controls.positionText.getText().toString());
        assertEquals("01:00", controls.durationText.getText().toString());
        assertEquals(View.VISIBLE, controls.settingsButton.getVisibility());
        assertEquals(View.VISIBLE, controls.overflowButton.getVisibility());
    }

    @Test
    public void playPauseForwardAndSeekBarDragReachThePlayer() {
        // The player starts paused, so the first click starts it and the second pauses it again.
        controls.playPauseButton.performClick();
        assertTrue(player.getPlayWhenReady());
        controls.playPauseButton.performClick();
        assertFalse(player.getPlayWhenReady());

        // Two forwards move twice the configured skip of 15 s, one rewind back by one.
        controls.forwardButton.performClick();
        controls.forwardButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30_000, player.getCurrentPosition());
        controls.rewindButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15_000, player.getCurrentPosition());

        // Dragging shows the scrub preview at the dragged time; letting go hides it and seeks there.
        controls.controlsEventListener.onStartTrackingTouch(controls.seekbar);
        // Progress 750 lands at 45_000 ms, three quarters of the 60 s duration.
        controls.seekbar.setProgress(750);
        // Called by hand with fromUser true, as a user drag reports it; setProgress alone does not
        // stand for a drag here.
        controls.controlsEventListener.onProgressChanged(controls.seekbar, 750, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, controls.previewContainer.getVisibility());
        assertEquals(View.VISIBLE, controls.previewTimeText.getVisibility());
        assertEquals("00:45", controls.previewTimeText.getText().toString());
        // The separate preview player sits at the dragged time, while the main player stays at
        // 15_000 until the touch ends.
        assertEquals(45_000, controls.previewPlayer.getCurrentPosition());
        controls.controlsEventListener.onStopTrackingTouch(controls.seekbar);
        assertEquals(View.GONE, controls.previewContainer.getVisibility());
        assertEquals(45_000, player.getCurrentPosition());
    }

    @Test
    public void orientationLockKeepsTheCurrentOrientationAndUnlockFreesIt() {
        // The tap shows the controller, which makes the orientation button visible.
        controls.performClick();
        assertEquals(View.VISIBLE, controls.orientationButton.getVisibility());
        controls.orientationButton.performClick();
        // The first click locks the screen in its current orientation; the second returns the
        // choice to the system.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        controls.orientationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void errorCodeShowsItsMessage() {
        // The shown text starts with "Error: " and the code, followed by the message for 4101.
        sendError(4101);
        assertEquals(View.VISIBLE, controls.errorContainer.getVisibility());
        assertEquals("Error: 4101. Invalid video parameters. For assistance, please contact the app developer.",
                controls.errorText.getText().toString());

        sendError(2013);
        assertTrue(controls.isRetryableError);
    }

    @Test
    public void fullscreenTurnsTheScreenAndBackPressLeavesIt() {
        // Saved so the test can check that leaving fullscreen restores the orientation requested
        // before it.
        int before = activity.getRequestedOrientation();
        controls.enterFullscreenButton.performClick();
        assertTrue(fragment.fullscreen);
        assertTrue(controls.isFullscreen);
        assertEquals(6, activity.getRequestedOrientation());
        // Fullscreen moves portraitContainer into fullscreenLayout; leaving it puts the container
        // back into contentContainer.
        assertSame(fragment.fullscreenLayout, fragment.portraitContainer.getParent());
        assertEquals(5638, activity.getWindow().getDecorView().getSystemUiVisibility());
        // System bars that came back hide again once the controls hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        controls.showControls();
        controls.hideControllerNow();
        assertEquals(5638, activity.getWindow().getDecorView().getSystemUiVisibility());

        // The back press is taken by the fullscreen handling: it leaves fullscreen and does not
        // finish the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(fragment.fullscreen);
        assertFalse(controls.isFullscreen);
        assertEquals(before, activity.getRequestedOrientation());
        assertSame(fragment.contentContainer, fragment.portraitContainer.getParent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pictureInPictureMovesPlayerToTopLayerAndBack() {
        // Entering picture-in-picture moves the player container to the top layer, as fullscreen
        // does.
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        assertTrue(controls.isPictureInPicture);
        assertSame(fragment.fullscreenLayout, fragment.portraitContainer.getParent());

        activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
        // The 200 ms idle lets the posted restore run before the container's parent and the hidden
        // controller are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(controls.isPictureInPicture);
        assertSame(fragment.contentContainer, fragment.portraitContainer.getParent());
        assertFalse(controls.isControllerVisible());
    }

    @Test
    public void savedStateKeepsTheVideo() {
        // Changed after setup, so the assertions show that the saved values come from the current
        // fields.
        fragment.otp = "otp-1";
        fragment.playbackInfo = "info-1";
        android.os.Bundle saved = new android.os.Bundle();
        fragment.onSaveInstanceState(saved);
        assertEquals("otp-1", saved.getString("otp"));
        assertEquals("info-1", saved.getString("playbackInfo"));
        // Depends on PlaybackWindow's equals to compare the parcelable with the fragment's
        // initParams.
        assertEquals(fragment.initParams, saved.getParcelable("vdoInitParams"));
    }

    @Test
    public void errorMessagesFollowLocalizedTextAndClearOnLoad() {
        Localizer localizer = Localizer.getInstance(activity);
        // Changes the shared Localizer's table and direction; the finally block undoes both, so
        // later errors and later tests see the default text again.
        localizer.errorMessages.put(5135, new LocalizedError("Bağlantı yok"));
        try {
            sendError(5135);
            assertEquals("Error: 5135. Bağlantı yok", controls.errorText.getText().toString());
            // With textDirection 1 the text becomes "Error. " and the code, a line break, then
            // U+202B (right-to-left embedding) before the message.
            localizer.textDirection = 1;
            sendError(5135);
            assertEquals("Error. 5135\n \u202b Bağlantı yok", controls.errorText.getText().toString());
        } finally {
            localizer.errorMessages.remove(5135);
            localizer.textDirection = 0;
        }
        // A code with no localized entry falls back to the generic text with the code and the
        // event's message, "boom".
        sendError(9999);
        assertEquals(" An error occurred: 9999 boom", controls.errorText.getText().toString());

        // A new load, told to every listener as onLoading with the same initParams, hides the
        // error shown before.
        for (PlayerListener listener : ((PlayerDelegate) player).listeners) {
            listener.onLoading(fragment.initParams);
        }
        assertEquals(View.GONE, controls.errorContainer.getVisibility());
    }

    /** The player's listeners hear an error, as the engine tells them. */
    private void sendError(int code) {
        // Each listener of the local player gets the same ErrorEvent, with "boom" as its message.
        for (PlayerListener listener : ((PlayerDelegate) player).listeners) {
            listener.onError(null, new ErrorEvent(code, "boom", -1));
        }
    }

    /** A Cast session connected while the fragment plays takes the video at the local position; its end hands it back. */
    @Test
    public void castSessionTakesOverAtTheLocalPositionAndHandsBack() throws Exception {
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        try {
            // The local player is playing at 30 s before the session starts, so the handover must
            // carry that position.
            player.seekTo(30_000);
            player.setPlayWhenReady(true);
            shadowOf(Looper.getMainLooper()).idle();
            CastDevice device = new CastDevice();
            sessions.startSession(device);
            // The device gets media info once the fragment has loaded the video on it.
            await(() -> device.getMediaInfo() != null);
            assertSame(fragment.castPlayer, fragment.currentPlayer);
            assertFalse(player.getPlayWhenReady());
            // Within 500 ms of the local 30_000 ms position; the local player is paused and the
            // local controls are hidden.
            assertEquals(30_000, device.getPosition(), 500);
            assertEquals(View.GONE, controls.getVisibility());

            // A seek on the Cast player reaches the device at once, without an idle.
            fragment.currentPlayer.seekTo(45_000);
            assertEquals(45_000, device.getPosition());
            // The one-second idle lets the receiver report progress; the check after the session
            // ends allows 45_000 to 46_000.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            sessions.endCurrentSession(true);
            assertSame(player, fragment.currentPlayer);
            // The local player resumes where the receiver's last progress report left it.
            assertEquals(45_500, player.getCurrentPosition(), 500);
            assertTrue(player.getPlayWhenReady());
            assertEquals(View.VISIBLE, controls.getVisibility());
        } finally {
            // Ends the session again even after a failed assertion, so no session is left
            // connected.
            sessions.endCurrentSession(true);
        }
    }

    /** A pause without a stop (a dialog, multi-window) keeps the one Cast player; after a stop the controls drive the player again. */
    @Test
    public void pauseOrStopThenResumeKeepOneCastPlayerAndTheControlsOnThePlayer() {
        // First a pause without a stop, then a full stop, restart and resume; afterwards the play
        // button must still drive the player set up in setUp.
        host.pause().resume();
        host.pause().stop().restart().resume();
        controls.playPauseButton.performClick();
        assertTrue(player.getPlayWhenReady());
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        try {
            // One progress listener on a new session means the pauses and stops did not register a
            // second Cast player.
            assertEquals(1, sessions.startSession(new CastDevice()).getRemoteMediaClient().progressListeners.size());
        } finally {
            sessions.endCurrentSession(true);
        }
    }

    /** Options applied again release the scrub preview player they replace; the end of the view releases the last. */
    @Test
    public void scrubPreviewPlayersAreReleasedWhenReplacedAndWithTheView() {
        // A click on the orientation button applies the options again, which replaces the preview
        // player; the replaced one is expected at playback state 1.
        ExoPlayerInstance first = controls.previewPlayer;
        controls.orientationButton.performClick();
        assertNotSame(first, controls.previewPlayer);
        assertEquals(1, first.getPlaybackState());
        // Removing the fragment must put the last preview player into the same state.
        ExoPlayerInstance last = controls.previewPlayer;
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(1, last.getPlaybackState());
    }

    /** The fragment's view destroyed and made again (the fragment removed and added back) still hands playback to a Cast session. */
    @Test
    public void remadeViewHandsPlaybackToACastSession() {
        // Removing and adding back the same instance destroys its view and makes a new one; a
        // session started afterwards must still take playback over.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        try {
            CastDevice device = new CastDevice();
            sessions.startSession(device);
            await(() -> device.getMediaInfo() != null);
            assertSame(fragment.castPlayer, fragment.currentPlayer);
        } finally {
            sessions.endCurrentSession(true);
        }
    }

    @Test
    public void remoteKeysPlayAndCutoutPadsFullscreenControls() {
        // A key-down on the control view starts playback and also shows the controller.
        controls.onKeyDown(23, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 23));
        assertTrue(player.getPlayWhenReady());
        assertTrue(controls.isControllerVisible());

        // With cutout mode 1, the left and right padding (items 0 and 2 of the array) apply only
        // in fullscreen; leaving fullscreen sets them back to 0.
        controls.setDisplayCutoutMode(1);
        controls.paddingLiveData.setValue(new int[] {40, 0, 30, 0});
        controls.setFullscreenState(true);
        assertEquals(40, controls.paddedContainer.getPaddingLeft());
        assertEquals(30, controls.paddedContainer.getPaddingRight());
        controls.setFullscreenState(false);
        assertEquals(0, controls.paddedContainer.getPaddingLeft());
    }
}
