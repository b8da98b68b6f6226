package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CalvaRix;
import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.config.LocalizedError;
import app.locale.Localizer;
import app.model.ErrorEvent;
import app.model.MediaConfig;
import app.model.Track;
import app.options.OptionValue;
import app.playerconfig.PlayerJsonConfig;
import app.player.ui2.PlayerOptionsSheet;

import calvarix.platform.PlayerContainerFragment;

import com.ralronia.aegis.R;
import com.ralronia.aegis.player.CalvaRixSupportFragment;
import com.ralronia.aegis.ui.view.CalvaRixControlView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import playbackapi.PlaybackApiServer;

@RunWith(RobolectricTestRunner.class)
public class CalvaRixFragment2Test {
    /** A player that keeps what it is told, as the engine would. */
    static final class TestPlayer implements CalvaRix {
        final List<PlayerListener> listeners = new ArrayList<>();
        final List<Long> seeks = new ArrayList<>();
        final List<PlaybackWindow> loads = new ArrayList<>();
        long position = 30_000;
        int state = 3;
        boolean playWhenReady;
        float speed = 1f;

        @Override public long getCurrentPosition() { return position; }
        @Override public long getBufferedPosition() { return position; }
        @Override public int getPlaybackState() { return state; }
        @Override public float getPlaybackSpeed() { return speed; }
        @Override public void setPlaybackSpeed(float value) { speed = value; }
        @Override public boolean getPlayWhenReady() { return playWhenReady; }
        @Override public void setPlayWhenReady(boolean value) { playWhenReady = value; }
        @Override public void seekTo(long positionMs) { seeks.add(positionMs); position = positionMs; }
        @Override public void switchSource(PlaybackWindow window) { loads.add(window); }
        @Override public Track[] getAvailableTracks() { return new Track[0]; }
        @Override public Track[] getSelectedTracks() { return new Track[0]; }
        @Override public void setTrackSelections(Track[] tracks) {}
        @Override public Object getOption(String key) { return null; }
        @Override public void setOption(String key, OptionValue value) {}
        @Override public void retry() {}
        @Override public void addListener(PlayerListener listener) { if (listener != null) listeners.add(listener); }
        @Override public void removeListener(PlayerListener listener) { listeners.remove(listener); }
        @Override public void stop() {}
        @Override public long getDuration() { return 600_000; }
        @Override public int getBufferedPercentage() { return 0; }
        @Override public boolean isMuted() { return false; }
    }

    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private CalvaRixFragment2 fragment;
    private CalvaRixControlView controls;
    private final TestPlayer player = new TestPlayer();

    @Before
    public void setUp() throws Exception {
        // Play services on the device, so the fragment offers Cast.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        gms.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        fragment = new PlayerContainerFragment();
        fragment.initParams = new PlaybackWindow("otp", "info", null, false, "v1", 0, 0, 0, false, null, true, false,
                false, 0, new String[0], false, false, false, null, new HashMap<>(), null, null, null, null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controls = fragment.playerControlView;
        // The player fragment hands its new player to the UI fragment's init callback.
        fragment.playerCallback.onInitSuccess(fragment.playerFragment, player, false);
        // The player then tells its listeners the video's config, as the engine does once loaded.
        MediaConfig media = new PlayerJsonConfig("{\"duration\":600,\"audioOnly\":false,\"title\":\"Talk\",\"playerConfig\":{\"options\":{}}}")
                .toMediaConfig("v1", new HashMap<>(), null, null);
        for (PlayerListener listener : new ArrayList<>(player.listeners)) {
            listener.onPlayerInfo(media);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    @Test
    public void fragmentShowsPlayerWithControls() {
        assertNotNull(fragment.playerFragment);
        assertSame(fragment.playerFragment, fragment.getChildFragmentManager().findFragmentById(R.id.vdo_playback_fragment));
        // The container stretches the player over its whole parent.
        assertEquals(-1, fragment.playerFragment.requireView().getLayoutParams().height);
        assertSame(player, controls.player);
        assertSame(player, fragment.currentPlayer);
        assertEquals(1, player.loads.size());
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertFalse(controls.isControllerVisible());
        fragment.registerListeners();
        assertTrue(fragment.playerFragment.A0);
        assertTrue(fragment.playerFragment.x0.contains(fragment.playerCallback));

        // A tap on the video shows the controls.
        controls.performClick();
        assertTrue(controls.isControllerVisible());
        assertEquals(View.VISIBLE, controls.controlsRoot.getVisibility());
    }

    @Test
    public void playPauseAndSeekReachThePlayer() {
        controls.playPauseButton.performClick();
        assertTrue(player.playWhenReady);
        controls.playPauseButton.performClick();
        assertFalse(player.playWhenReady);

        controls.forwardButton.performClick();
        assertEquals(Long.valueOf(40_000), player.seeks.get(0));

        controls.seekbar.setProgress(500);
        controls.controlsEventListener.onStopTrackingTouch(controls.seekbar);
        assertEquals(Long.valueOf(300_000), player.seeks.get(player.seeks.size() - 1));
    }

    @Test
    public void speedChoiceChangesSpeedAndClosesSheet() {
        controls.speedButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerOptionsSheet sheet = (PlayerOptionsSheet) fragment.getChildFragmentManager()
                .findFragmentByTag(PlayerOptionsSheet.class.getName());
        assertNotNull(sheet);
        RecyclerView rows = sheet.requireView().findViewById(R.id.options_recyclerview);
        assertEquals("1.5x", ((TextView) rows.getChildAt(4).findViewById(R.id.option_text)).getText().toString());

        rows.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5f, player.speed, 0f);
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(PlayerOptionsSheet.class.getName()));
    }

    @Test
    public void errorCodeShowsItsMessage() {
        for (PlayerListener listener : new ArrayList<>(player.listeners)) {
            listener.onError(null, new ErrorEvent(4101, "bad params", -1));
        }
        assertEquals(View.VISIBLE, controls.errorContainer.getVisibility());
        assertEquals("Error: 4101. Invalid video parameters. For assistance, please contact the app developer.",
                controls.errorText.getText().toString());

        for (PlayerListener listener : new ArrayList<>(player.listeners)) {
            listener.onError(null, new ErrorEvent(2013, "gone", -1));
        }
        assertTrue(controls.isRetryableError);
    }

    @Test
    public void fullscreenTurnsTheScreenAndBackPressLeavesIt() {
        int before = activity.getRequestedOrientation();
        controls.enterFullscreenButton.performClick();
        assertTrue(fragment.fullscreen);
        assertTrue(controls.isFullscreen);
        assertEquals(6, activity.getRequestedOrientation());
        assertSame(fragment.fullscreenLayout, fragment.portraitContainer.getParent());
        assertEquals(5638, activity.getWindow().getDecorView().getSystemUiVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(fragment.fullscreen);
        assertFalse(controls.isFullscreen);
        assertEquals(before, activity.getRequestedOrientation());
        assertSame(fragment.contentContainer, fragment.portraitContainer.getParent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pictureInPictureMovesPlayerToTopLayerAndBack() {
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        assertTrue(controls.isPictureInPicture);
        assertSame(fragment.fullscreenLayout, fragment.portraitContainer.getParent());

        activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertFalse(controls.isPictureInPicture);
        assertSame(fragment.contentContainer, fragment.portraitContainer.getParent());
        assertFalse(controls.isControllerVisible());
    }

    @Test
    public void savedStateKeepsTheVideo() {
        fragment.otp = "otp-1";
        fragment.playbackInfo = "info-1";
        android.os.Bundle saved = new android.os.Bundle();
        fragment.onSaveInstanceState(saved);
        assertEquals("otp-1", saved.getString("otp"));
        assertEquals("info-1", saved.getString("playbackInfo"));
        assertEquals(fragment.initParams, saved.getParcelable("vdoInitParams"));
    }

    @Test
    public void errorMessagesFollowLocalizedTextAndClearOnLoad() {
        Localizer localizer = Localizer.getInstance(activity);
        localizer.errorMessages.put(5135, new LocalizedError("Bağlantı yok"));
        try {
            sendError(5135);
            assertEquals("Error: 5135. Bağlantı yok", controls.errorText.getText().toString());
            localizer.textDirection = 1;
            sendError(5135);
            assertEquals("Error. 5135\n \u202b Bağlantı yok", controls.errorText.getText().toString());
        } finally {
            localizer.errorMessages.remove(5135);
            localizer.textDirection = 0;
        }
        sendError(9999);
        assertEquals(" An error occurred: 9999 boom", controls.errorText.getText().toString());

        for (PlayerListener listener : new ArrayList<>(player.listeners)) {
            listener.onLoading(fragment.initParams);
        }
        assertEquals(View.GONE, controls.errorContainer.getVisibility());
    }

    private void sendError(int code) {
        for (PlayerListener listener : new ArrayList<>(player.listeners)) {
            listener.onError(null, new ErrorEvent(code, "boom", -1));
        }
    }

    /** A Cast session connected while the fragment plays takes the video at the local position; its end hands it back. */
    @Test
    public void castSessionTakesOverAtTheLocalPositionAndHandsBack() throws Exception {
        PlaybackApiServer api = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        System.setProperty("aegis.api.url", api.baseUrl());
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        try {
            fragment.initParams = new PlaybackWindow("sample-otp", "eyJ2aWRlb0lkIjoic2FtcGxlIn0=", null, false, "sample", 0, 0, 0,
                    false, null, true, false, false, 0, new String[0], false, false, false, null, new HashMap<>(), null, null, null, null, null);
            player.playWhenReady = true;
            CastDevice device = new CastDevice();
            sessions.startSession(device);
            for (int i = 0; i < 300 && device.getMediaInfo() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertSame(fragment.castPlayer, fragment.currentPlayer);
            assertFalse(player.playWhenReady);
            assertEquals(30_000, device.getPosition());
            assertEquals(View.GONE, controls.getVisibility());

            fragment.currentPlayer.seekTo(45_000);
            assertEquals(45_000, device.getPosition());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            sessions.endCurrentSession(true);
            assertSame(player, fragment.currentPlayer);
            // The local player resumes where the receiver's last progress report left it.
            assertEquals(45_500, player.seeks.get(player.seeks.size() - 1), 500);
            assertTrue(player.playWhenReady);
            assertEquals(View.VISIBLE, controls.getVisibility());
        } finally {
            sessions.endCurrentSession(true);
            System.clearProperty("aegis.api.url");
            api.stop();
        }
    }

    @Test
    public void remoteKeysPlayAndCutoutPadsFullscreenControls() {
        controls.onKeyDown(23, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 23));
        assertTrue(player.playWhenReady);
        assertTrue(controls.isControllerVisible());

        controls.setDisplayCutoutMode(1);
        controls.paddingLiveData.setValue(new int[] {40, 0, 30, 0});
        controls.setFullscreenState(true);
        assertEquals(40, controls.paddedContainer.getPaddingLeft());
        assertEquals(30, controls.paddedContainer.getPaddingRight());
        controls.setFullscreenState(false);
        assertEquals(0, controls.paddedContainer.getPaddingLeft());
    }
}
