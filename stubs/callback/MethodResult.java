// Stands in for Flutter's BasicMessageChannel.Reply, the answer to one Pigeon message.
package callback;

public interface MethodResult {
    void success(Object reply);
}
