/*
 * Extends Flutter's standard message codec with five message classes, each tagged by its own type
 * byte from 129 to 133 and carried as a list of its fields. Reading takes the list the standard
 * codec decodes after the type byte and rebuilds the object from it by position. Writing emits the
 * type byte and then passes the field list back through writeValue, so message objects nested
 * inside it are tagged the same way. Any other value or type byte falls through to the standard
 * codec.
 */
package beauty;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pigeon codec shared by TencentBeautyHostApi and TencentBeautyFlutterApi: each message class is
 * written as its type byte and the list of its fields in constructor order.
 * Type bytes follow the Pigeon declaration order (129 onwards); the Dart file is not in the
 * repository, so this order is an assumption.
 */
public class BeautyPigeonCodec extends StandardMessageCodec {
    /**
     * (byte) 129 is -127 as a Java byte, but the switch compares the same byte values, and
     * stream.write emits the low eight bits, 0x81. Both sides of the channel must use the same
     * numbers.
     */
    static final byte PARAMETER = (byte) 129;
    static final byte RESOURCE = (byte) 130;
    static final byte SETTINGS = (byte) 131;
    static final byte REPLY = (byte) 132;
    static final byte FRAME_FAILURE = (byte) 133;

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case PARAMETER: {
                // Fields are read by position: index 0 is the parameter name and index 1 is any
                // Number widened to double, so an integer 3 becomes 3.0.
                List<?> list = (List<?>) readValue(buffer);
                return new BeautyParameterMessage((String) list.get(0), ((Number) list.get(1)).doubleValue());
            }
            // Five fields in write order (kind, isEnabled, resourceId, localPath, strength); a
            // shorter list throws IndexOutOfBoundsException.
            case RESOURCE: {
                List<?> list = (List<?>) readValue(buffer);
                return new BeautyResourceMessage((String) list.get(0), (Boolean) list.get(1), (String) list.get(2),
                        (String) list.get(3), ((Number) list.get(4)).doubleValue());
            }
            case SETTINGS: {
                List<?> list = (List<?>) readValue(buffer);
                // The nested lists arrive already holding message objects, because readValue sends
                // each element's type byte back through this method. These casts are unchecked.
                @SuppressWarnings("unchecked")
                List<BeautyParameterMessage> parameters = (List<BeautyParameterMessage>) list.get(1);
                @SuppressWarnings("unchecked")
                List<BeautyResourceMessage> resources = (List<BeautyResourceMessage>) list.get(2);
                // The enabled flag is unboxed into a boolean parameter, so a null at index 0
                // throws.
                return new BeautySettings((Boolean) list.get(0), parameters, resources);
            }
            case REPLY: {
                List<?> list = (List<?>) readValue(buffer);
                return new BeautyOperationReply((Boolean) list.get(0), (String) list.get(1), (String) list.get(2),
                        (Boolean) list.get(3));
            }
            case FRAME_FAILURE: {
                List<?> list = (List<?>) readValue(buffer);
                return new FrameFailureMessage((String) list.get(0), (String) list.get(1));
            }
            default:
                // Unknown type bytes go to the standard codec, which decodes its built-in types
                // and rejects anything else.
                return super.readValueOfType(type, buffer);
        }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        // Each branch writes its type byte and then a field list, which lets readValueOfType read
        // the fields back with a single readValue call.
        if (value instanceof BeautyParameterMessage) {
            BeautyParameterMessage m = (BeautyParameterMessage) value;
            stream.write(PARAMETER);
            // The plain list goes to the standard codec, which writes each element back through
            // this method, so nulls and nested messages are encoded correctly.
            writeValue(stream, Arrays.asList(m.parameter, m.value));
        } else if (value instanceof BeautyResourceMessage) {
            BeautyResourceMessage m = (BeautyResourceMessage) value;
            stream.write(RESOURCE);
            writeValue(stream, Arrays.asList(m.kind, m.isEnabled, m.resourceId, m.localPath, m.strength));
        } else if (value instanceof BeautySettings) {
            BeautySettings m = (BeautySettings) value;
            stream.write(SETTINGS);
            // Settings with two parameters produce byte 131, a three-item list, and inside it two
            // 129-tagged entries. A null parameters or resources list throws while it is being
            // copied.
            writeValue(stream, Arrays.asList(m.enabled, new ArrayList<>(m.parameters), new ArrayList<>(m.resources)));
        } else if (value instanceof BeautyOperationReply) {
            BeautyOperationReply m = (BeautyOperationReply) value;
            stream.write(REPLY);
            writeValue(stream, Arrays.asList(m.isSuccess, m.failureCode, m.message, m.isRetryable));
        } else if (value instanceof FrameFailureMessage) {
            FrameFailureMessage m = (FrameFailureMessage) value;
            stream.write(FRAME_FAILURE);
            writeValue(stream, Arrays.asList(m.sessionId, m.message));
        } else {
            // Strings, numbers, lists, maps and null are passed to the standard codec unchanged.
            super.writeValue(stream, value);
        }
    }
}
