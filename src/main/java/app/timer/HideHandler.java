package app.timer;

import android.content.Context;
import android.os.Handler;

import app.callback.ViewCallback;

/**
 * A delayed call back into a view: post it on its handler, and it calls the callback when it runs. Clearing
 * the callback disarms it.
 */
public final class HideHandler implements Runnable {
    public ViewCallback callback;
    public final Handler handler;

    public HideHandler(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public void run() {
        ViewCallback target = callback;
        if (target != null) {
            target.showDebugToast();
        }
    }
}
