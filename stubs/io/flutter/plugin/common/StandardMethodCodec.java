// Stand-in for Flutter's io.flutter.plugin.common.StandardMethodCodec: calls and envelopes over a message codec.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);
    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        messageCodec.writeValue(stream, call.method);
        messageCodec.writeValue(stream, call.arguments);
        return toBuffer(stream);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.nativeOrder());
        Object method = messageCodec.readValue(message);
        Object arguments = messageCodec.readValue(message);
        if (method instanceof String && !message.hasRemaining()) {
            return new MethodCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        messageCodec.writeValue(stream, result);
        return toBuffer(stream);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        messageCodec.writeValue(stream, code);
        messageCodec.writeValue(stream, message);
        // Flutter's writes a Throwable's stack trace here. This writes only its toString().
        messageCodec.writeValue(stream, details instanceof Throwable ? details.toString() : details);
        return toBuffer(stream);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.nativeOrder());
        byte flag = envelope.get();
        // Flutter's rejects trailing bytes, or a non-string code or message, as "Envelope
        // corrupted". Here trailing bytes pass, any nonzero flag means error, and a wrong type
        // throws ClassCastException.
        if (flag == 0) {
            return messageCodec.readValue(envelope);
        }
        Object code = messageCodec.readValue(envelope);
        Object message = messageCodec.readValue(envelope);
        Object details = messageCodec.readValue(envelope);
        throw new FlutterException((String) code, (String) message, details);
    }

    private static ByteBuffer toBuffer(ByteArrayOutputStream stream) {
        byte[] bytes = stream.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }
}
