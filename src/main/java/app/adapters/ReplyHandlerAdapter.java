/*
 * Passes Dart's reply for one of two webview_flutter pigeon messages to a Kotlin callback: the
 * kind picks the full channel name, and ReplyHandler.deliver turns the reply into a kotlin.Result.
 */
package app.adapters;

import app.callbacks.ReplyHandler;
import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.jvm.functions.Function1;

/**
 * R8-merged pigeon reply, same rule as ReplyHandler. The kind names the channel: 25
 * WebView.onScrollChanged, 26 WebViewClient.onReceivedHttpError.
 */
public final class ReplyHandlerAdapter implements BasicMessageChannel.Reply<Object> {
    public final Function1 callback;
    public final int kind;

    public ReplyHandlerAdapter(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        String channelName;
        switch (kind) {
            case 25: channelName = "dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged"; break;
            case 26: channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError"; break;
            // Any other kind throws here, so the callback is never invoked.
            default: throw new IllegalStateException("ReplyHandlerAdapter: unknown kind " + kind);
        }
        // The name appears only in the channel-error failure for a non-list reply; a reply such as
        // ["e", "boom"] fails with that code and message, while an empty or one-item list
        // succeeds.
        ReplyHandler.deliver(callback, reply, channelName);
    }
}
