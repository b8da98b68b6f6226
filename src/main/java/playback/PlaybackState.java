package playback;

import app.adapter.PlaybackWindow;

/**
 * The media the Cast player has sent or is sending to the receiver: its window, the metadata built
 * for it, and the position and duration of the last progress update.
 */
public final class PlaybackState {
    public final Object window;
    public boolean readyNotified;
    public long position;
    public long duration;
    public Object metadata;

    public PlaybackState(PlaybackWindow window) {
        this.window = window;
    }
}
