// Stand-in for Flutter's DartExecutor: the messenger between native channel handlers and the Dart side.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    /** What plays the Dart side: it gets every message the native side sends. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    /** The binary messenger, as the host reads it. */
    public final BinaryMessenger e = this;
    /** Whether Dart code is running. */
    public boolean f;
    public DartSide dartSide;

    public BinaryMessenger getBinaryMessenger() {
        return e;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (message != null) {
            message.rewind();
        }
        if (dartSide != null) {
            // As the engine does, Dart's answer reaches the callback readable from its start.
            dartSide.onMessage(channel, message, callback == null ? null : reply -> {
                if (reply != null) {
                    reply.rewind();
                }
                callback.reply(reply);
            });
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Whether a handler is set on that channel. */
    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** A message from the Dart side to the handler of that channel; no handler answers null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        if (message != null) {
            message.rewind();
        }
        try {
            handler.onMessage(message, buffer -> {
                if (buffer != null) {
                    buffer.rewind();
                }
                reply.reply(buffer);
            });
        } catch (RuntimeException e) {
            // As the engine does: a handler's exception is logged and the message answered empty.
            Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
            reply.reply(null);
        }
    }
}
