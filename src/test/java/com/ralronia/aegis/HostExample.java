package com.ralronia.aegis;

import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.adapter.CalvaRix;
import app.adapter.CalvaRixView;
import app.adapter.PlaybackWindow;

import calvarix.platform.PlayerContainerFragment;

import com.ralronia.aegis.ui.view.CalvaRixControlView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import playbackapi.PlaybackApiServer;

/**
 * A host app's part (README, "A host app") under Robolectric: its activity adds PlayerContainerFragment for the video
 * named by -Dvideo (default sample) with otp, playbackInfo and initParams set, calls registerListeners(), gives the
 * player its surface as the window would, plays a few seconds and prints each second what the fragment shows. The
 * playback API is the loopback replacement; the video's otp is the one its media description accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        PlaybackApiServer server = PlaybackApiServer.start(0, new File("stubs/playbackapi/media"));
        System.setProperty("aegis.api.url", server.baseUrl());
        String video = System.getProperty("video", "sample");
        File description = new File("stubs/playbackapi/media", video + ".json");
        String otp = description.exists() ? new JSONObject(Files.readString(description.toPath())).getJSONArray("otp").getString(0) : "none";
        String playbackInfo = Base64.getEncoder().encodeToString(("{\"videoId\":\"" + video + "\"}").getBytes(StandardCharsets.UTF_8));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerContainerFragment fragment = new PlayerContainerFragment();
        fragment.otp = otp;
        fragment.playbackInfo = playbackInfo;
        fragment.initParams = new PlaybackWindow(otp, playbackInfo, null, false, video, 0, 0, 0, false, null, true, false, false, 0,
                new String[0], false, false, false, null, new HashMap<>(), null, null, null, null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.registerListeners();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf(((CalvaRixView) fragment.playerFragment.requireView()).videoContainer.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        for (int second = 0; second <= 5; second++) {
            StartExample.advance(second == 0 ? 0 : 1000);
            CalvaRix player = fragment.currentPlayer;
            CalvaRixControlView controls = fragment.playerControlView;
            System.out.println("shows  state " + (player == null ? "-" : player.getPlaybackState() + ", playWhenReady " + player.getPlayWhenReady())
                    + ", position " + (player == null ? "-" : player.getCurrentPosition())
                    + ", time \"" + controls.positionText.getText() + " / " + controls.durationText.getText() + "\""
                    + ", error " + shown(controls.errorContainer, controls.errorText) + shown(fragment.errorText, fragment.errorText));
        }
        server.stop();
    }

    /** The text while it is shown. */
    private static String shown(View container, TextView text) {
        return container.getVisibility() == View.VISIBLE ? "\"" + text.getText() + "\"" : "";
    }
}
