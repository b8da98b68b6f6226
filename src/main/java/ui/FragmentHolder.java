package ui;

import android.view.View;

import androidx.lifecycle.C_2;

import app.adapter.CalvaRix;

import cast.player.CastCalvaRix;

/**
 * The player fragment as CastCalvaRix reaches it through its viewRef: the fragment's fields and the
 * two calls that move playback between the local and the Cast player. It holds the place of
 * app.player.ui.CastCallbackHolder, whose fragment is CalvaRixFragment2, until that fragment
 * compiles; then CastCalvaRix's import points at CastCallbackHolder (survey/names.md §15) and this
 * file is deleted.
 */
public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The members of CalvaRixFragment2 that CastCalvaRix uses. */
    public abstract static class Fragment {
        public boolean controlsEnabled;
        public CastCalvaRix castPlayer;
        public CalvaRix localPlayer;
        public ConnectView castConnectView;
        public String playbackInfo;
        public View playerControlView;

        public abstract void switchPlayer(CalvaRix player, boolean z);

        public abstract void trackEvent(String event);
    }

    /** The Cast connect view's members that CastCalvaRix calls (CastConnectView). */
    public interface ConnectView {
        void setVisibility(int visibility);

        void bind(boolean casting, String playbackInfo, C_2 mediaLoaded);
    }
}
