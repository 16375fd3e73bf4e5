package app.report;

import app.callbacks.InstanceManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;

/**
 * The webview_flutter pigeon registrar: the messenger the Flutter API calls go over, the instance
 * manager, and the codec that writes a registered native instance as its identifier.
 */
public class FlutterApiHelper {
    public final Object binaryMessenger;
    public final Object instanceManager;
    private MessageCodec<Object> codec;

    public FlutterApiHelper(BinaryMessenger binaryMessenger, InstanceManager instanceManager) {
        this.binaryMessenger = binaryMessenger;
        this.instanceManager = instanceManager;
    }

    public synchronized MessageCodec<Object> getCodec() {
        if (codec == null) {
            codec = new InstanceCodec((InstanceManager) instanceManager);
        }
        return codec;
    }

    /** Standard codec plus one type: a registered instance goes out as (128, identifier). */
    static final class InstanceCodec extends StandardMessageCodec {
        private final InstanceManager instances;

        InstanceCodec(InstanceManager instances) {
            this.instances = instances;
        }

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            Long identifier = value == null ? null : instances.getIdentifierForStrongReference(value);
            if (identifier != null) {
                stream.write(128);
                super.writeValue(stream, identifier);
            } else {
                super.writeValue(stream, value);
            }
        }
    }
}
