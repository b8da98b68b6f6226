package calvarix.platform;

import android.util.Log;

import app.adapter.InitCallback;
import app.adapter.PlayerHost;
import app.adapter.CalvaRix;

import app.model.ErrorEvent;

public final class InitListener implements InitCallback {

    public final CalvaRixPlatformView platformView;
    public final int viewId;

    public InitListener(CalvaRixPlatformView platformView, int viewId) {
        this.platformView = platformView;
        this.viewId = viewId;
    }

    @Override
    public final void onInitSuccess(PlayerHost host, CalvaRix calvaRix, boolean isOfflineMode) {
        Log.i("CalvaRixPlatformView", "init success");
        calvaRix.addListener(platformView);
        // onMethodCall answers every call with an error until this field is set. Set it before
        // telling Dart the player exists.
        platformView.player = calvaRix;

        platformView.methodChannel.invokeMethod("onPlatformPlayerCreated", viewId, null);
    }

    @Override
    public final void onInitFailure(PlayerHost host, ErrorEvent errorEvent) {
        // Failure is only logged. player stays null, so later method calls are answered with an
        // error.
        Log.e("CalvaRixPlatformView", "init failure");
    }

    @Override
    public final void onInitDone() {}
}
