// Stands in for Flutter's EventChannel.EventSink.
package channels;

public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
