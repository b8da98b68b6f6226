// Stand-in for media3's ExoPlayer.Builder (an AAR) under the name app.exo.ExoPlayerBuilder: builds the
// stand-in player with the given load control.
package app.exo;

import android.content.Context;

public final class ExoPlayerBuilder {
    private final Context context;
    public BufferLoadControl loadControl;

    public ExoPlayerBuilder(Context context) {
        this.context = context;
    }

    public ExoPlayerBuilder setLoadControl(BufferLoadControl loadControl) {
        this.loadControl = loadControl;
        return this;
    }

    public ExoPlayerInstance build() {
        return new ExoPlayerInstance(context);
    }
}
