/*
 * Robolectric tests of VdoPlaybackService, configured through the com_ralronia_aegis_setting
 * preferences, which hold the requested and the playing playback mode. The first test binds a
 * CalvaRixView to the service. It checks that the requested mode becomes the playing mode, plays
 * the sample from a loopback API through the service's player, and then stops everything with the
 * VDO_COMMAND_STOP custom command. The second test shows that removing the task stops the service
 * only in CONTINUE_PLAYBACK_ON_BACK_PRESS mode.
 */
package com.ralronia.aegis.player.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;

import playbackapi.PlaybackApiServer;

import app.adapter.CalvaRixView;
import app.adapter.PlaybackWindow;
import androidx.media3.session.SessionCommand;
import app.exo.ExoPlayerInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VdoPlaybackServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * commit() writes synchronously, so the mode is stored before the service's onCreate runs.
     */
    private ServiceController<VdoPlaybackService> startService(String playbackMode) {
        app.getSharedPreferences("com_ralronia_aegis_setting", 0).edit()
            .putString("VDO_PLAYING_PLAYBACK_MODE", playbackMode).commit();
        return Robolectric.buildService(VdoPlaybackService.class).create();
    }

    /** A CalvaRixView started with another mode plays through the service; its stop command stops both. */
    @Test
    public void viewPlaysThroughTheServiceAndTheStopCommandStopsIt() throws Exception {
        // Sets the requested mode rather than the playing one; the view's start has to copy it
        // across.
        app.getSharedPreferences("com_ralronia_aegis_setting", 0).edit()
            .putString("VDO_REQUESTED_PLAYBACK_MODE", "BACKGROUND").commit();
        ServiceController<VdoPlaybackService> started = Robolectric.buildService(VdoPlaybackService.class).create();
        VdoPlaybackService service = started.get();
        // Robolectric answers binds to the service's component with this binder, so the view's
        // controller reaches this exact service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VdoPlaybackService.class),
            service.onBind(new Intent("androidx.media3.session.MediaLibraryService")));

        CalvaRixView view = new CalvaRixView(app);
        for (SurfaceHolder.Callback callback : shadowOf(view.videoContainer.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.videoContainer.holder);
        }
        view.start(null);
        shadowOf(Looper.getMainLooper()).idle();
        // After start and an idle, the requested BACKGROUND mode has become the playing mode.
        assertEquals("BACKGROUND", app.getSharedPreferences("com_ralronia_aegis_setting", 0)
            .getString("VDO_PLAYING_PLAYBACK_MODE", null));

        ExoPlayerInstance player = service.sessionHolder.player;
        // The API server is needed only to load the source; the finally block clears the property
        // and stops the server even if loading throws.
        PlaybackApiServer api = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        System.setProperty("aegis.api.url", api.baseUrl());
        try {
            view.getPlayer().switchSource(new PlaybackWindow("sample-otp", "eyJ2aWRlb0lkIjoic2FtcGxlIn0=", null, false, null, 0, 0, 0, false, null,
                true, false, false, 0, new String[0], false, false, false, null, null, null, null, null, null, null));
            // Polls up to 300 times with about 10 ms of sleep and a looper idle each time, until
            // the player reports state 3.
            for (int i = 0; i < 300 && view.getPlayer().getPlaybackState() != 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.clearProperty("aegis.api.url");
            api.stop();
        }
        assertEquals(3, view.getPlayer().getPlaybackState());
        view.getPlayer().setPlayWhenReady(true);
        // Each check reads the service's player straight after the view's call, before the looper
        // is idled.
        assertTrue(player.h());
        view.getPlayer().seekTo(5000);
        assertEquals(5000, player.O());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getPlayer().isPlaying());

        SessionCommand stop = new SessionCommand(new Bundle(), "VDO_COMMAND_STOP");
        // Result code 0 from the stop command; the service must then have stopped itself.
        assertEquals(0, view.getMediaController().get().sendCustomCommand(stop, Bundle.EMPTY).get().resultCode);
        assertEquals(1, player.a());
        assertTrue(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the view's player has left the playing state too.
        assertFalse(view.getPlayer().isPlaying());

        view.release();
        started.destroy();
    }

    @Test
    public void removingTheTaskStopsTheServiceOnlyInContinueOnBackPressMode() {
        ServiceController<VdoPlaybackService> other = startService("BACKGROUND");
        // In BACKGROUND mode, removing the task leaves the service running.
        other.get().onTaskRemoved(new Intent());
        assertFalse(shadowOf(other.get()).isStoppedBySelf());
        other.destroy();

        ServiceController<VdoPlaybackService> started = startService("CONTINUE_PLAYBACK_ON_BACK_PRESS");
        started.get().onTaskRemoved(new Intent());
        assertTrue(shadowOf(started.get()).isStoppedBySelf());
        // In CONTINUE_PLAYBACK_ON_BACK_PRESS mode, the service stops itself and its media library
        // session is cleared.
        assertNull(started.get().mediaLibrarySession);
    }
}
