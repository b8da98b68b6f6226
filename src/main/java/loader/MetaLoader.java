/*
 * Each load starts a new HandlerThread that fetches the URL through PlaybackApi. The thread then
 * posts the body or the IOException to the main looper. There, the listener current at that moment
 * gets onMetaLoaded or onMetaFailed with the same PlaybackState. The fields listener and
 * handlerThread are written and read under this object's lock.
 */
package loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.player.PlaybackApi;

import callback.LoadCallback;

import java.io.IOException;

import playback.PlaybackState;

/**
 * Fetches a media's metadata on its own thread and hands the result to the listener on the main
 * thread. Clearing the listener (under this object's lock) and quitting the thread cancels it.
 */
public final class MetaLoader {
    public final int kind;
    public LoadCallback listener;
    /**
     * Holds the HandlerThread of the most recent load call.
     */
    public Object handlerThread;

    public MetaLoader(int kind) {
        this.kind = kind;
    }

    /**
     * If load is called again before an earlier fetch delivers, listener is replaced. The earlier
     * result then also goes to the newer callback.
     */
    public void load(String url, PlaybackState media, LoadCallback callback) {
        HandlerThread thread = new HandlerThread("MetaLoader");
        synchronized (this) {
            listener = callback;
            handlerThread = thread;
        }
        thread.start();
        Handler main = new Handler(Looper.getMainLooper());
        // getLooper waits until the started thread has prepared its looper, so posting right away
        // reaches it.
        new Handler(thread.getLooper()).post(() -> {
            String body = null;
            Exception error = null;
            try {
                body = PlaybackApi.fetch(url);
            } catch (IOException e) {
                error = e;
            }
            final String meta = body;
            final Exception failure = error;
            main.post(() -> {
                LoadCallback current;
                // A null listener at delivery time drops the result.
                synchronized (this) {
                    current = listener;
                }
                if (current == null) {
                    return;
                }
                if (failure != null) {
                    current.onMetaFailed(media, failure);
                } else {
                    current.onMetaLoaded(media, meta);
                }
            });
            // quit stops only the loader thread. The result was already posted to the main looper,
            // so its delivery is not affected.
            thread.quit();
        });
    }
}
