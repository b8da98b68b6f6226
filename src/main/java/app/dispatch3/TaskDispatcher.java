package app.dispatch3;

import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.model.ErrorEvent;

import cast.player.CastCalvaRix;

import playback.PlaybackState;

/** Deferred steps posted as (target, payload, kind) runnables; the kind selects the step. */
public final class TaskDispatcher implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public TaskDispatcher(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                reportRequestError((CastCalvaRix) target, (PlaybackState) payload);
                return;
            default:
                throw new IllegalStateException("No step of kind " + kind);
        }
    }

    /**
     * The Cast player could not build the metadata request for the media: its listeners get error
     * 3103 for the media's window.
     */
    private static void reportRequestError(CastCalvaRix player, PlaybackState media) {
        ErrorEvent error = new ErrorEvent(3103, "meta data request cannot be built", -1);
        for (PlayerListener listener : player.listeners) {
            listener.onError((PlaybackWindow) media.window, error);
        }
    }
}
