// Stands in for Flutter's MethodChannel.MethodCallHandler; the code names it so.
package channels;

import app.dispatch2.PendingResult;

import io.flutter.plugin.common.MethodCall;

public interface PipRequestListener {
    void onMethodCall(MethodCall call, PendingResult result);
}
