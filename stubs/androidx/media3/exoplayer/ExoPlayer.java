// Stands in for media3's ExoPlayer interface (androidx.media3.exoplayer.ExoPlayer): a Player that plays
// media on the device.
package androidx.media3.exoplayer;

import android.content.Context;

import app.exo.ExoPlayerInstance;

public interface ExoPlayer extends androidx.media3.common.Player {
    /** media3's ExoPlayer.Builder: builds the stand-in player, which ignores the load control it is given. */
    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        public ExoPlayerInstance build() {
            return new ExoPlayerInstance(context);
        }
    }
}
