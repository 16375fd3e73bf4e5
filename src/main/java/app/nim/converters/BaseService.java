package app.nim.converters;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * One IM service of the plugin: Dart names it by its tag ("serviceName") and it sends its events to
 * Dart through the core's channel.
 */
public abstract class BaseService {
    public final Context applicationContext;
    public final NimCore nimCore;

    public BaseService(Context applicationContext, NimCore nimCore) {
        this.applicationContext = applicationContext;
        this.nimCore = nimCore;
    }

    public abstract String getTag();

    /** Serves one Dart call; a method this service does not have is not implemented. */
    public void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        result.notImplemented();
    }

    /** Invokes the event on Dart with the arguments and this service's name added. */
    public final void sendEvent(String method, Map<String, ?> arguments, MethodChannel.Result callback) {
        Map<String, Object> event = new LinkedHashMap<>(arguments);
        event.put("serviceName", getTag());
        nimCore.invokeMethod(method, event, callback);
    }
}
