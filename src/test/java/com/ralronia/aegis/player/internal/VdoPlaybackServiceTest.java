package com.ralronia.aegis.player.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dispatch3.MainHandler;
import app.dispatch3.MediaController2;
import app.dispatch3.PlayerConfig;
import app.dispatch3.PlayerInfo;
import app.exo.ExoPlayerInstance;
import factory.ServiceFactory;
import mediasession.ControllerConnectTask;
import util.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VdoPlaybackServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<VdoPlaybackService> startService(String playbackMode) {
        app.getSharedPreferences("com_ralronia_aegis_setting", 0).edit()
            .putString("VDO_PLAYING_PLAYBACK_MODE", playbackMode).commit();
        return Robolectric.buildService(VdoPlaybackService.class).create();
    }

    /** The controller is built as CalvaRixView.startPlaybackService builds it (CalvaRixView waits for issue 14). */
    @Test
    public void controllerPlaysThroughTheServiceAndTheStopCommandStopsIt() throws Exception {
        ServiceController<VdoPlaybackService> started = startService("BACKGROUND");
        VdoPlaybackService service = started.get();
        ComponentName name = new ComponentName(app, VdoPlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
            service.onBind(new Intent("androidx.media3.session.MediaLibraryService")));

        PlayerConfig options = new PlayerConfig(app, name);
        assertFalse(options.impl.isLegacy());
        Looper looper = Logger2.getLooper();
        MainHandler holder = new MainHandler(looper);
        MediaController2 controller = new MediaController2(app, options, Bundle.EMPTY, new ServiceFactory(23), looper, holder, null);
        Logger2.post(new Handler(looper), new ControllerConnectTask(holder, controller, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(controller, holder.get());

        ExoPlayerInstance player = service.sessionHolder.player;
        controller.g(true);
        assertTrue(player.h());
        controller.g(false);
        controller.d(5000);
        assertFalse(player.h());
        assertEquals(5000, player.O());

        PlayerInfo stop = new PlayerInfo(new Bundle(), "VDO_COMMAND_STOP");
        assertEquals(0, controller.sendCustomCommand(stop, Bundle.EMPTY).get().resultCode);
        assertEquals(1, player.a());
        assertTrue(shadowOf(service).isStoppedBySelf());

        MediaController2.release(holder);
        started.destroy();
    }

    @Test
    public void removingTheTaskStopsTheServiceOnlyInContinueOnBackPressMode() {
        ServiceController<VdoPlaybackService> other = startService("BACKGROUND");
        other.get().onTaskRemoved(new Intent());
        assertFalse(shadowOf(other.get()).isStoppedBySelf());
        other.destroy();

        ServiceController<VdoPlaybackService> started = startService("CONTINUE_PLAYBACK_ON_BACK_PRESS");
        started.get().onTaskRemoved(new Intent());
        assertTrue(shadowOf(started.get()).isStoppedBySelf());
        assertNull(started.get().mediaLibrarySession);
    }
}
