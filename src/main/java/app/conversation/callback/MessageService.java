/*
 * Connects Flutter method-channel calls to the NIM V2 message service. The constructor sets the
 * tag name and then hands itself to nimCore in a ServiceInitBlock. On each call, onMethodCall
 * wraps the channel result in a ResultContinuation and chooses a branch by method name. Each
 * branch builds SDK options from the argument map and passes callbacks that later resume that
 * continuation with an ApiResult. Any other method name gets notImplemented.
 */
package app.conversation.callback;

import android.content.Context;
import app.nim.converters.BaseService;
import app.nim.converters.ApiResult;
import app.nim.converters.NimCore;
import app.nim.converters.ResultContinuation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageCreator;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;
import com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import meltemex.LongConverter;
import meltemex.TopicRefer;

public final class MessageService extends BaseService {
    public MessageListener listener;
    public final String name;

    public MessageService(Context context, NimCore nimCore) {
        super(context, nimCore);
        // The name is set before this is handed to the launched block, so getTag already
        // returns it there.
        this.name = "MessageService";
        nimCore.launch(new ServiceInitBlock(this, null, 11));
    }

    @Override
    public final String getTag() {
        return this.name;
    }

    @Override
    public final void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        // The service is looked up on every call rather than cached in a field.
        V2NIMMessageService service = NIMClient.getService(V2NIMMessageService.class);
        ResultContinuation continuation = new ResultContinuation(result);
        switch (method) {
            case "sendMessage": {
                // Dart sends {message: {text}, conversationId, topic?: {conversationId, topicId}}; only
                // text messages are made here.
                Map<String, Object> message = (Map<String, Object>) arguments.get("message");
                // A missing message map, or a missing "text" key, passes null text to the creator,
                // because nothing here checks for it.
                V2NIMMessage text = V2NIMMessageCreator.createTextMessage(message == null ? null : (String) message.get("text"));
                V2NIMSendMessageParams params = new V2NIMSendMessageParams();
                // The topic is applied only when the value is a Map, so an absent or non-map topic
                // sends without one.
                if (arguments.get("topic") instanceof Map) {
                    params.setTopic(new TopicRefer((Map) arguments.get("topic"), 0));
                }
                // Kind 1 makes NimSuccessCallback convert a V2NIMSendMessageResult and yield null
                // data when the result is null.
                service.sendMessage(text, (String) arguments.get("conversationId"), params,
                        new NimSuccessCallback(continuation, 1), new ConversationFailureCallback(continuation, 5), null);
                return;
            }
            case "getMessageList": {
                V2NIMMessageListOption option = new V2NIMMessageListOption();
                option.setConversationId((String) arguments.get("conversationId"));
                // Without a limit the option keeps its default, so an explicit null and a missing
                // key behave the same.
                if (arguments.get("limit") != null) {
                    // The long is narrowed to int, so values outside the int range wrap; for
                    // example, 4294967297 becomes 1.
                    option.setLimit((int) LongConverter.toLong(arguments.get("limit")));
                }
                service.getMessageList(option,
                        messages -> continuation.resumeWith(new ApiResult(0, LongConverter.messagesToMap(messages), null, null, 12)),
                        new ConversationFailureCallback(continuation, 5));
                return;
            }
            default:
                result.notImplemented();
        }
    }
}
