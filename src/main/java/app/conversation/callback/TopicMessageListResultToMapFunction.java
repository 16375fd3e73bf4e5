/*
 * Wraps the topic message list conversion as a Kotlin Function1 object. invoke converts each reply
 * with LongConverter.messageToMap, adds the hasMore flag, and converts the anchor message only
 * when one exists. The result is a map with the keys replyList, hasMore and anchorMessage. A null
 * reply list or a null anchor becomes a null value under its key, so all three keys are always
 * present.
 */
package app.conversation.callback;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.topic.result.V2NIMTopicMessageListResult;
import meltemex.LongConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to topicMessageListResultToMap in {@link TopicConverter}.
 */
public final class TopicMessageListResultToMapFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * The shared single instance; the signature string names the referenced function's parameter
     * and return types for FunctionReferenceImpl.
     */
    public static final TopicMessageListResultToMapFunction INSTANCE = new TopicMessageListResultToMapFunction(1, TopicConverter.class, "topicMessageListResultToMap",
            "topicMessageListResultToMap(Lcom/netease/nimlib/sdk/v2/topic/result/V2NIMTopicMessageListResult;)Ljava/util/Map;", 1);

    public TopicMessageListResultToMapFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        V2NIMTopicMessageListResult v2NIMTopicMessageListResult = (V2NIMTopicMessageListResult) o;
        List<V2NIMMessage> replyList = v2NIMTopicMessageListResult.getReplyList();
        ArrayList<Object> list;
        if (replyList != null) {
            // Since the reply list is a List, the array is presized to its exact size; the default
            // of 10 applies only to non-collection iterables.
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replyList, 10));
            for (V2NIMMessage message : replyList) {
                list.add(LongConverter.messageToMap(message));
            }
        } else {
            // A null reply list stays null, so callers cannot treat a null replyList and an empty
            // one the same way.
            list = null;
        }
        Pair replyListPair = new Pair("replyList", list);
        Pair hasMorePair = new Pair("hasMore", v2NIMTopicMessageListResult.hasMore());
        V2NIMMessage anchorMessage = v2NIMTopicMessageListResult.getAnchorMessage();
        // Without the null check, messageToMap would receive null whenever the SDK reports no
        // anchor.
        Map anchorMap = anchorMessage != null ? LongConverter.messageToMap(anchorMessage) : null;
        return MapsKt.mapOf(replyListPair, hasMorePair, new Pair("anchorMessage", anchorMap));
    }
}
