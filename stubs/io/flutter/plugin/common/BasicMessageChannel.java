// Stands in for Flutter's BasicMessageChannel, with its Reply and MessageHandler, which Pigeon's
// generated code uses, over the in-process BinaryMessenger. Messages pass as objects, so the
// codec is not used.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    /** The answer to one Pigeon message. */
    public interface Reply {
        void reply(Object reply);
    }

    /** The handler of Pigeon messages. */
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public final BinaryMessenger messenger;
    public final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> handler.onMessage(message, reply::reply));
    }

    public void send(Object message, Reply callback) {
        messenger.send(name, message, callback == null ? null : callback::reply);
    }
}
