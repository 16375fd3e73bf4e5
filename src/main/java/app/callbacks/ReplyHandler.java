package app.callbacks;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.FlutterException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * R8-merged pigeon reply: hands Dart's reply to a WebViewClient callback to the Kotlin callback
 * as a kotlin.Result. The kind names the channel: 0 onReceivedClientCertRequest, 1 requestLoading,
 * 3 onReceivedRequestError, 6 onFormResubmission, 7 onReceivedSslError.
 */
public final class ReplyHandler implements BasicMessageChannel.Reply<Object> {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    public final Function1 callback;
    public final int kind;

    public ReplyHandler(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        String method;
        switch (kind) {
            case 0: method = "onReceivedClientCertRequest"; break;
            case 1: method = "requestLoading"; break;
            case 3: method = "onReceivedRequestError"; break;
            case 6: method = "onFormResubmission"; break;
            case 7: method = "onReceivedSslError"; break;
            default: throw new IllegalStateException("ReplyHandler: unknown kind " + kind);
        }
        deliver(callback, reply, PREFIX + method);
    }

    /**
     * Pigeon's reply rule: a list of more than one item is an error [code, message, details], any
     * other list is success, and anything else means the channel did not answer.
     */
    public static void deliver(Function1 callback, Object reply, String channelName) {
        Object outcome;
        if (reply instanceof java.util.List) {
            java.util.List list = (java.util.List) reply;
            if (list.size() > 1) {
                outcome = ResultKt.createFailure(new FlutterException((String) list.get(0), (String) list.get(1), list.size() > 2 ? list.get(2) : null));
            } else {
                outcome = Unit.INSTANCE;
            }
        } else {
            outcome = ResultKt.createFailure(new FlutterException("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
        }
        callback.invoke(boxResult(outcome));
    }

    /** kotlin.Result's box (an inline class: Java cannot name its box method directly). */
    private static Object boxResult(Object value) {
        try {
            return kotlin.Result.class.getDeclaredMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
