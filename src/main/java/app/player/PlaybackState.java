package app.player;

import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.model.ErrorEvent;

import java.util.Collection;

/**
 * Where one request's loading stands: cancelled once the request is released, stalled while its start
 * waits. A load error found before the engine exists goes to the request's listeners.
 */
public final class PlaybackState {
    public volatile boolean cancelled;
    public volatile boolean stalled;
    public final PlaybackWindow window;
    public final Collection<PlayerListener> listeners;

    public PlaybackState(PlaybackWindow window, Collection<PlayerListener> listeners) {
        this.window = window;
        this.listeners = listeners;
    }

    public void reportError(DetailedError error) {
        ErrorEvent event = new ErrorEvent(error.code, error.message, error.details.code);
        for (PlayerListener listener : listeners) {
            listener.onLoadError(window, event);
        }
    }
}
