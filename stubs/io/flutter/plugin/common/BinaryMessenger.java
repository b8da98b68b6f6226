// Stands in for Flutter's BinaryMessenger, served by the engine's DartExecutor. Messages pass as
// objects, in process, between two ends: the platform end that plugins are given, and its peer, which
// plays the Dart side.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    public interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    public interface BinaryReply {
        void reply(Object reply);
    }

    /** The other end: a message sent on one end reaches the handler set on the other. */
    public final BinaryMessenger peer;
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    public BinaryMessenger() {
        peer = new BinaryMessenger(this);
    }

    private BinaryMessenger(BinaryMessenger peer) {
        this.peer = peer;
    }

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Like the engine, answers null when nothing handles the channel or its handler throws. */
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : r -> {};
        BinaryMessageHandler handler = peer.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply);
        } catch (RuntimeException e) {
            Log.e("BinaryMessenger", "Uncaught exception in binary message listener", e);
            reply.reply(null);
        }
    }
}
