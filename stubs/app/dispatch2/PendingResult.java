// Stands in for Flutter's MethodChannel.Result, the reply to one method call.
package app.dispatch2;

public interface PendingResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
