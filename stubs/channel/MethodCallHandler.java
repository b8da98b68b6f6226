// Stands in for Flutter's BasicMessageChannel.MessageHandler, the handler of Pigeon messages.
package channel;

import callback.MethodResult;

public interface MethodCallHandler {
    void onMethodCall(Object message, MethodResult reply);
}
