/*
 * Delayed task posted by PlayerEventListener.I that resets the cover of the listener's
 * CalvaRixView; every type value takes the same path, and the listener's adapter must be a
 * CalvaRixView or the cast fails.
 */
package app.adapter;

public final class PlayerUpdateTask implements Runnable {
    public final int type;
    public final PlayerEventListener listener;

    public PlayerUpdateTask(PlayerEventListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CalvaRixView.resetCover((CalvaRixView) listener.adapter);
                return;
            default:
                CalvaRixView.resetCover((CalvaRixView) listener.adapter);
                return;
        }
    }
}
