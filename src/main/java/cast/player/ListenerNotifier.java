/*
 * A Runnable posted to the main handler that delivers one ErrorEvent to each listener of a
 * CastCalvaRix, against the player's current window.
 */
package cast.player;

import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;

import app.model.ErrorEvent;

public final class ListenerNotifier implements Runnable {
    public final int kind;
    public final CastCalvaRix player;
    public final ErrorEvent event;

    public ListenerNotifier(CastCalvaRix player, ErrorEvent event, int kind) {
        this.kind = kind;
        this.player = player;
        this.event = event;
    }

    @Override
    public final void run() {
        // Every kind reports the error to the listeners in the same way.
        switch (kind) {
            case 0:
            case 1:
            default:
                // currentMedia is read when run executes, not when the task was posted, so a
                // source switched in between gets the error; with no media nothing is sent.
                if (player.currentMedia != null) {
                    for (PlayerListener listener : player.listeners) {
                        listener.onError((PlaybackWindow) player.currentMedia.window, event);
                    }
                }
                return;
        }
    }
}
