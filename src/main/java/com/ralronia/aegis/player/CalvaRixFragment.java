package com.ralronia.aegis.player;

import android.app.Fragment;

import app.adapter.InitCallback;
import app.adapter.PlayerHost;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The SDK's player fragment on the platform Fragment. Its init callbacks (c) hear how its player was set up. */
@SuppressWarnings("deprecation")
public class CalvaRixFragment extends Fragment implements PlayerHost {
    /** The state of the fragment's player: once released, init successes are not reported. */
    public static final class PlayerState {
        private boolean released;

        public boolean isReleased() {
            return released;
        }

        public void release() {
            released = true;
        }
    }

    public final PlayerState a = new PlayerState();
    public final Set<InitCallback> c = new CopyOnWriteArraySet<>();
}
