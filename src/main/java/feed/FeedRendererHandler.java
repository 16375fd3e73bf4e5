package feed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Handler of wanqia/feed_renderer; no method that it serves is named in the code. */
public final class FeedRendererHandler implements MethodChannel.MethodCallHandler {
    public final int kind;

    public FeedRendererHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
