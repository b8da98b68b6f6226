package loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import callback.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import playback.PlaybackState;

/**
 * Fetches a media's metadata on its own thread and hands the result to the listener on the main
 * thread. Clearing the listener (under this object's lock) and quitting the thread cancels it.
 */
public final class MetaLoader {
    public final int kind;
    public LoadCallback listener;
    public Object handlerThread;

    public MetaLoader(int kind) {
        this.kind = kind;
    }

    public void load(String url, PlaybackState media, LoadCallback callback) {
        HandlerThread thread = new HandlerThread("MetaLoader");
        synchronized (this) {
            listener = callback;
            handlerThread = thread;
        }
        thread.start();
        Handler main = new Handler(Looper.getMainLooper());
        new Handler(thread.getLooper()).post(() -> {
            String body = null;
            Exception error = null;
            try {
                body = fetch(url);
            } catch (IOException e) {
                error = e;
            }
            final String meta = body;
            final Exception failure = error;
            main.post(() -> {
                LoadCallback current;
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
            thread.quit();
        });
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
