/*
 * Adapts TopicConverter.topicToMap into a Kotlin Function1 through one shared instance, casting
 * its argument to V2NIMTopic, so a non-topic argument throws ClassCastException.
 */
package app.conversation.callback;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@link TopicConverter#topicToMap}.
 */
public final class TopicToMapFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * The owner, name and signature passed here describe the referenced function to
     * FunctionReferenceImpl.
     */
    public static final TopicToMapFunction INSTANCE = new TopicToMapFunction(1, TopicConverter.class, "topicToMap",
            "topicToMap(Lcom/netease/nimlib/sdk/v2/topic/V2NIMTopic;)Ljava/util/Map;", 1);

    public TopicToMapFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        return TopicConverter.topicToMap((V2NIMTopic) o);
    }
}
