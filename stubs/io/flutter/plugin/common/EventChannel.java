// Stand-in for Flutter's io.flutter.plugin.common.EventChannel: listen/cancel calls and a stream of envelopes.
package io.flutter.plugin.common;

import java.util.concurrent.atomic.AtomicReference;

public final class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        AtomicReference<EventSink> activeSink = new AtomicReference<>();
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                // Flutter's sink also goes silent after endOfStream(). This one sends success,
                // error and end for as long as it is the active sink.
                EventSink sink = new EventSink() {
                    @Override
                    public void success(Object event) {
                        if (activeSink.get() == this) {
                            messenger.send(name, codec.encodeSuccessEnvelope(event));
                        }
                    }

                    @Override
                    public void error(Object details, String code, String errorMessage) {
                        if (activeSink.get() == this) {
                            messenger.send(name, codec.encodeErrorEnvelope(code, errorMessage, details));
                        }
                    }

                    @Override
                    public void endOfStream() {
                        if (activeSink.get() == this) {
                            messenger.send(name, null);
                        }
                    }
                };
                if (activeSink.getAndSet(sink) != null) {
                    handler.onCancel(null);
                }
                // Unlike Flutter's, an exception from onListen or from the onCancel above is not
                // caught here, so the sink stays active and no error envelope is sent.
                handler.onListen(call.arguments, sink);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else if (call.method.equals("cancel")) {
                if (activeSink.getAndSet(null) != null) {
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                }
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(Object details, String code, String message);

        void endOfStream();
    }
}
