/*
 * Wraps the topic list conversion as a Kotlin Function1 object so it can be passed where a
 * one-argument function is expected. invoke converts each topic with TopicConverter.topicToMap,
 * then returns a map with the keys topicList, nextToken and hasMore. A null topic list stays null
 * rather than becoming an empty list.
 */
package app.conversation.callback;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopic;
import com.netease.nimlib.sdk.v2.topic.result.V2NIMTopicListResult;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to topicListResultToMap in {@link TopicConverter}.
 */
public final class TopicListResultToMapFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * This single shared instance is used for all calls; the arity, owner, name and signature
     * describe the referenced function to FunctionReferenceImpl.
     */
    public static final TopicListResultToMapFunction INSTANCE = new TopicListResultToMapFunction(1, TopicConverter.class, "topicListResultToMap",
            "topicListResultToMap(Lcom/netease/nimlib/sdk/v2/topic/result/V2NIMTopicListResult;)Ljava/util/Map;", 1);

    public TopicListResultToMapFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        V2NIMTopicListResult v2NIMTopicListResult = (V2NIMTopicListResult) o;
        List<V2NIMTopic> topicList = v2NIMTopicListResult.getTopicList();
        ArrayList<Object> list;
        if (topicList != null) {
            // Because topicList is a List, collectionSizeOrDefault returns its size, so a list of
            // 3 topics presizes the array to 3.
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topicList, 10));
            for (V2NIMTopic topic : topicList) {
                list.add(TopicConverter.topicToMap(topic));
            }
        } else {
            // A null list from the SDK reaches Flutter as a null topicList value, not as an empty
            // list.
            list = null;
        }
        // The keys come out in the order topicList, nextToken, hasMore, and hasMore is boxed into
        // the Pair.
        return MapsKt.mapOf(new Pair("topicList", list), new Pair("nextToken", v2NIMTopicListResult.getNextToken()), new Pair("hasMore", v2NIMTopicListResult.hasMore()));
    }
}
