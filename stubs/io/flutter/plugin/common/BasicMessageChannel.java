// Stands in for Flutter's BasicMessageChannel, which Pigeon's generated code uses, over the in-process
// BinaryMessenger. Messages pass as objects, so the codec is not used.
package io.flutter.plugin.common;

import callback.MethodResult;

import channel.MethodCallHandler;

public final class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public BasicMessageChannel(BinaryMessenger messenger, Object codec, Object taskQueue, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMessageHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> handler.onMethodCall(message, reply::reply));
    }

    public void send(Object message, MethodResult callback) {
        messenger.send(name, message, callback == null ? null : callback::success);
    }
}
