/*
 * Turns each channel call into a DeferredAction for the core. The arguments are copied into a
 * fresh LinkedHashMap. NimCore.post then runs the action at once or holds it until initialize
 * succeeds.
 */
package app.nim.converters;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The IM plugin's channel handler: each call becomes a DeferredAction that the core runs. */
public final class ServiceCallHandler implements MethodChannel.MethodCallHandler {
    public final NimCore dispatcher;

    public ServiceCallHandler(NimCore dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LinkedHashMap<String, Object> arguments = new LinkedHashMap<>();
        // Arguments that are not a map, including null, leave the map empty, so the core finds no
        // serviceName for such a call.
        if (call.arguments instanceof Map) {
            arguments.putAll((Map<String, Object>) call.arguments);
        }
        dispatcher.post(new DeferredAction(this, call.method, arguments, result, 0));
    }
}
