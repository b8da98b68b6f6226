// Stand-in for media3's ExoPlayer.Builder (an AAR) under the name app.exo.ExoPlayerBuilder: builds the
// stand-in player, which ignores the load control it is given.
package app.exo;

import android.content.Context;

public final class ExoPlayerBuilder {
    private final Context context;

    public ExoPlayerBuilder(Context context) {
        this.context = context;
    }

    public ExoPlayerBuilder setLoadControl(BufferLoadControl loadControl) {
        return this;
    }

    public ExoPlayerInstance build() {
        return new ExoPlayerInstance(context);
    }
}
