package app.util;

import android.content.Context;

import app.adapter.CalvaRix;
import app.adapter.PlaybackState;
import app.adapter.PlaybackWindow;
import androidx.media3.common.Player;

/**
 * One playback request of the delegate: the window to play and what loading it needs. The loader
 * sets session once the engine for the window is built; release stops that engine, then frees it.
 */
public final class RequestHolder {
    public final String mediaUrl;
    public final PlaybackWindow source;
    public final Player sessionHolder;
    public final PlaybackState pending;
    public final Context context;
    public final CalvaRix player;
    public CalvaRix session;
    public Object loader;
    public Object state;

    public RequestHolder(String mediaUrl, PlaybackWindow source, Player sessionHolder, PlaybackState pending,
            Context context, CalvaRix player) {
        this.mediaUrl = mediaUrl;
        this.source = source;
        this.sessionHolder = sessionHolder;
        this.pending = pending;
        this.context = context;
        this.player = player;
    }

    public void release() {
        if (state instanceof app.player.PlaybackState) {
            ((app.player.PlaybackState) state).cancelled = true;
        }
        CalvaRix engine = session;
        session = null;
        if (engine != null) {
            engine.stop();
            engine.release();
        }
    }
}
