/*
 * Answers one method-channel call, setSecure, by passing its enabled flag to the SecureFlagToggler
 * and replying with the toggler's resulting state.
 */
package callbacks;

import app.norriren.SecureFlagToggler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Handler of wanqia/call_screen_capture: {@code setSecure {enabled}} turns call-screen protection on or off. */
public final class ScreenCaptureHandler implements MethodChannel.MethodCallHandler {
    public final SecureFlagToggler toggler;
    public final int kind;

    public ScreenCaptureHandler(SecureFlagToggler toggler, int kind) {
        this.toggler = toggler;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!call.method.equals("setSecure")) {
            result.notImplemented();
            return;
        }
        // argument returns null when the key is absent, and a non-Boolean value fails the cast on
        // this assignment.
        Boolean enabled = call.argument("enabled");
        if (enabled == null) {
            result.error(null, "INVALID_ARGUMENT", "enabled is required");
            return;
        }
        toggler.setSecure(enabled);
        // The reply is the toggler's secureEnabled field read after setSecure; the argument is not
        // echoed back.
        result.success(toggler.secureEnabled);
    }
}
