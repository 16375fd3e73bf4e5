// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel (pigeon channels).
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** The task queue is accepted for the real signature; handlers run on the calling thread. */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        this(messenger, name, codec);
    }

    public void send(T message) {
        send(message, null);
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> {
                    // As the engine does, a reply that fails to decode or to be handled is only logged.
                    try {
                        callback.reply(codec.decodeMessage(reply));
                    } catch (RuntimeException e) {
                        android.util.Log.e("BasicMessageChannel#" + name, "Failed to handle message reply", e);
                    }
                });
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage(codec.decodeMessage(message),
                        value -> reply.reply(codec.encodeMessage(value))));
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }
}
