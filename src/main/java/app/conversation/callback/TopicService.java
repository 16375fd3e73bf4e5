/*
 * Serves the topic calls from Dart through the SDK topic service, which is looked up once in the
 * constructor. Each call answers through a ResultContinuation. On success the continuation
 * receives an ApiResult that holds the raw SDK object together with its to-map function. The
 * constructor also registers a kind 19 CoreCallback, which runs the topic event flow.
 */
package app.conversation.callback;

import android.content.Context;

import app.nim.converters.ApiResult;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;
import app.nim.converters.ResultContinuation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicService;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import meltemex.LongConverter;
import meltemex.TopicRefer;

/** Topics of a conversation: creates and lists them and a topic's replies; sends topic events. */
public final class TopicService extends BaseService {
    public final String tag;
    /**
     * Looked up once, when the service is constructed, and reused by every call.
     */
    public final V2NIMTopicService topicManager;

    public TopicService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "TopicService";
        this.topicManager = NIMClient.getService(V2NIMTopicService.class);
        // Kind 19 selects the topic flow in CoreCallback.invoke.
        nimCore.addCallback(new CoreCallback(this, null, 19));
    }

    /** The SDK topic service the listener flow adds its listener to and removes it from. */
    public static V2NIMTopicService getTopicManager(TopicService service) {
        return service.topicManager;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        ResultContinuation continuation = new ResultContinuation(result);
        switch (method) {
            case "createTopic":
                topicManager.createTopic((String) arguments.get("conversationId"), (String) arguments.get("title"),
                        topic -> continuation.resumeWith(new ApiResult(0, topic, null, TopicToMapFunction.INSTANCE, 4)),
                        new ConversationFailureCallback(continuation, 8));
                return;
            case "getTopicList":
                topicManager.getTopicList((String) arguments.get("conversationId"), (String) arguments.get("pageToken"),
                        (int) LongConverter.toLong(arguments.get("limit")),
                        page -> continuation.resumeWith(new ApiResult(0, page, null, TopicListResultToMapFunction.INSTANCE, 4)),
                        new ConversationFailureCallback(continuation, 9));
                return;
            case "getTopicMessageList": {
                // topic: {conversationId, topicId}; its replies are the messages sent to it.
                Object topic = arguments.get("topic");
                // A topic argument that is not a map becomes an empty map before it reaches
                // TopicRefer.
                topicManager.getTopicMessageList(new TopicRefer(topic instanceof Map ? (Map) topic : new java.util.HashMap<>(), 1),
                        (int) LongConverter.toLong(arguments.get("limit")),
                        page -> continuation.resumeWith(new ApiResult(0, page, null, TopicMessageListResultToMapFunction.INSTANCE, 4)),
                        new ConversationFailureCallback(continuation, 9));
                return;
            }
            default:
                // Any method name not handled above is answered as not implemented.
                result.notImplemented();
        }
    }
}
