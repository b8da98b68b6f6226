// Stands in for a Flutter plugin's result wrapper that hands each reply to the wrapped result on the
// main thread.
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import app.dispatch2.PendingResult;

public final class MainThreadResult implements PendingResult {
    public final PendingResult delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadResult(PendingResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public void success(Object result) {
        handler.post(() -> delegate.success(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(() -> delegate.error(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        handler.post(delegate::notImplemented);
    }
}
