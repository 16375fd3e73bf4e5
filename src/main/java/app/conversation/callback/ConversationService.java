/*
 * Serves the local conversation calls from Dart by passing them to the SDK's local conversation
 * service. Each answer goes back through a ResultContinuation that wraps the channel result. The
 * constructor registers a kind 3 CoreCallback with NimCore, which runs the conversation group
 * event flow once the SDK is initialised.
 */
package app.conversation.callback;

import android.content.Context;

import app.nim.converters.BaseService;
import app.nim.converters.NimCore;
import app.nim.converters.ResultContinuation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationService;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import meltemex.LongConverter;

/** The local conversations: lists them and marks them read; sends conversation group events. */
public final class ConversationService extends BaseService {
    public final String tag;

    public ConversationService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "ConversationService";
        // Kind 3 selects the conversation group flow in CoreCallback.invoke.
        nimCore.addCallback(new CoreCallback(this, null, 3));
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        // The SDK service is looked up again on every call rather than stored.
        V2NIMLocalConversationService service = NIMClient.getService(V2NIMLocalConversationService.class);
        ResultContinuation continuation = new ResultContinuation(result);
        switch (method) {
            case "getConversationList":
                // A missing limit asks for 100 conversations from the start.
                Object limit = arguments.get("limit");
                service.getConversationList(LongConverter.toLong(arguments.get("offset")), limit == null ? 100 : (int) LongConverter.toLong(limit),
                        new ConversationSuccessCallback(continuation, null, 2), new ConversationFailureCallback(continuation, 7));
                return;
            case "markConversationRead":
                service.markConversationRead((String) arguments.get("conversationId"), new NimSuccessCallback(continuation, 12),
                        new ConversationFailureCallback(continuation, 2));
                return;
            default:
                // Any method name not handled above is answered as not implemented.
                result.notImplemented();
        }
    }
}
