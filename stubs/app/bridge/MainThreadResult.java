// Stands in for a Flutter plugin's result wrapper that hands each reply to the wrapped result on the
// main thread (success through DispatchTask kind 8, error through DispatchRunnable kind 0).
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;
import app.dispatch2.DispatchRunnable;

import io.flutter.plugin.common.MethodChannel;

public final class MainThreadResult implements MethodChannel.Result {
    public final MethodChannel.Result delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadResult(MethodChannel.Result delegate) {
        this.delegate = delegate;
    }

    @Override
    public void success(Object result) {
        handler.post(new DispatchTask(this, result, 8));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(new DispatchRunnable(this, errorCode, errorDetails, errorMessage, 0));
    }

    @Override
    public void notImplemented() {
        handler.post(delegate::notImplemented);
    }
}
