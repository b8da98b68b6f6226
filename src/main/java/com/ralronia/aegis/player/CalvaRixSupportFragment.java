package com.ralronia.aegis.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.adapter.CalvaRix;
import app.adapter.CalvaRixView;
import app.adapter.InitCallback;
import app.adapter.PlayerHost;
import app.dispatch.DispatchTask;
import app.events.ControlsEventListener;
import app.model.ErrorEvent;
import app.player.PlayerHostRef;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's player fragment on the androidx Fragment: its view is the player view. Once
 * initialisation is asked for (A0) and the fragment has its view, Z() starts the player, and its
 * init callbacks (x0) hear how the player was set up, with this fragment as the host.
 */
public class CalvaRixSupportFragment extends Fragment implements PlayerHost {
    public final Set<InitCallback> x0 = new CopyOnWriteArraySet<>();
    /** The main-thread guard. */
    public final ControlsEventListener C0 = ControlsEventListener.getInstance(null);
    /** Initialisation was asked for. */
    public boolean A0;
    public final Handler w0 = new Handler(Looper.getMainLooper());
    /** Initialises once the fragment has its activity; still without one, init fails (6110). */
    public final Runnable E0 = () -> {
        if (getActivity() == null) {
            new DispatchTask(this, "The player fragment is not attached to an activity", 5).run();
        } else {
            Z();
        }
    };
    private CalvaRixView playerView;

    private final InitCallback relay = new InitCallback() {
        @Override
        public void onInitSuccess(PlayerHost host, CalvaRix player, boolean restored) {
            for (InitCallback listener : x0) {
                listener.onInitSuccess(CalvaRixSupportFragment.this, player, restored);
            }
        }

        @Override
        public void onInitFailure(PlayerHost host, ErrorEvent error) {
            new DispatchTask(new PlayerHostRef(CalvaRixSupportFragment.this), error, 6).run();
        }

        @Override
        public void onInitDone() {
            for (InitCallback listener : x0) {
                listener.onInitDone();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new CalvaRixView(requireContext());
        return playerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (A0) {
            Z();
        }
    }

    /** Starts the player in the fragment's view; before the view exists, onViewCreated does it. */
    public void Z() {
        C0.touch();
        if (playerView != null) {
            playerView.start(relay);
        }
    }

    @Override
    public void onDestroyView() {
        w0.removeCallbacks(E0);
        if (playerView != null) {
            playerView.release();
            playerView = null;
        }
        super.onDestroyView();
    }
}
