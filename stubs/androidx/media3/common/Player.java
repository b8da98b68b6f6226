// Stands in for media3's Player (androidx.media3.common.Player), over the obfuscated E0.d0_2: the
// readable names the view, the delegate and the receivers call, each the same call as its obfuscated one
// where there is one. Its Listener is media3's Player.Listener as far as media item transitions.
package androidx.media3.common;

import E0.M_2;
import E0.b0_2;
import E0.d0_2;
import app.base.CommandSet;

public interface Player extends d0_2 {
    default void addListener(b0_2 listener) {
        H(listener);
    }

    default void removeListener(b0_2 listener) {
        r(listener);
    }

    default int getPlaybackState() {
        return a();
    }

    /** The current media item, or null. */
    default M_2 getMediaError() {
        return R();
    }

    CommandSet getAvailableCommands();

    void clearVideoSurface();

    void setVolume(float volume);

    float getVolume();

    /** A Cast session took over playback: the local player stops playing and keeps its media. */
    default void handleCastSession() {
        g(false);
    }

    interface Listener {
        void onMediaItemTransition(MediaItem mediaItem, int reason);
    }
}
