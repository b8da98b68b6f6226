// Stands in for media3's Player (androidx.media3.common.Player), over the obfuscated E0.d0_2: the
// readable names the view, the delegate and the receivers call, each the same call as its obfuscated one
// where there is one. Its Listener is media3's Player.Listener as far as media item transitions; its
// Commands, media3's Player.Commands, a set of command codes.
package androidx.media3.common;

import E0.M_2;
import E0.b0_2;
import E0.d0_2;

import java.util.Set;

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

    Commands getAvailableCommands();

    void clearVideoSurface();

    void setVolume(float volume);

    float getVolume();

    /** A Cast session took over playback: the local player stops playing and keeps its media. */
    default void handleCastSession() {
        g(false);
    }

    final class Commands {
        public final Set<Integer> codes;

        public Commands(Set<Integer> codes) {
            this.codes = codes;
        }

        public boolean contains(int code) {
            return codes.contains(code);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Commands && codes.equals(((Commands) other).codes);
        }

        @Override
        public int hashCode() {
            return codes.hashCode();
        }
    }

    interface Listener {
        void onMediaItemTransition(MediaItem mediaItem, int reason);
    }
}
