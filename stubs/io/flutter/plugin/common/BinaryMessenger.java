// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the engine is not on a served registry).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** A queue for handlers to run on; this stand-in runs every handler on the calling thread. */
    interface TaskQueue {
    }
}
