package appupdate;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handler of foundation/app_update/method. MainActivity points {@code activity} at itself on every
 * configure; no method that it serves is named in the code, so every call is answered as not
 * implemented.
 */
public final class AppUpdateChecker implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final boolean enabled;
    public Object activity;

    public AppUpdateChecker(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
