package app.dispatch3;

import androidx.media3.session.MediaSessionImpl;
import androidx.media3.session.SessionResult;

import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.compat.MediaResult;
import app.model.ErrorEvent;

import cast.player.CastCalvaRix;

import playback.PlaybackState;

import java.util.concurrent.Future;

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
            case 2:
                sendActionResult((Future<?>) target, (MediaResult) payload);
                return;
            case 16:
                reportRequestError((CastCalvaRix) target, (PlaybackState) payload);
                return;
            default:
                throw new IllegalStateException("No step of kind " + kind);
        }
    }

    /** A legacy custom action's session result: its extras on success, else an error. */
    private static void sendActionResult(Future<?> future, MediaResult result) {
        SessionResult outcome = (SessionResult) MediaSessionImpl.getResultOrNull(future);
        if (outcome == null || outcome.resultCode != 0) {
            result.sendError();
        } else {
            result.sendResult(outcome.extras);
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
