package meltemex;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer;

import java.io.Serializable;
import java.util.Map;

import app.conversation.callback.TopicConverter;

/**
 * Reads fields lazily from the stored map. values is the caller's map itself, so later changes
 * show through the getters.
 */
public final class TopicRefer implements V2NIMTopicRefer, Serializable {
    // Selects which converter reads the numeric fields
    public final int variant;
    public final Map values;

    public TopicRefer(Map map, int variant) {
        this.variant = variant;
        this.values = map;
    }

    @Override // com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer
    public final String getConversationId() {
        Object obj;
        // Both branches read the same key. A value that is not a String gives null.
        switch (this.variant) {
            case 0:
                obj = this.values.get("conversationId");
                break;
            default:
                obj = this.values.get("conversationId");
                break;
        }
        return obj instanceof String ? (String) obj : null;
    }

    @Override // com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer
    public final long getCreateTime() {
        // Variant 0 converts with LongConverter and every other variant with TopicConverter. The
        // same rule applies to getTopicId.
        switch (this.variant) {
            case 0:
                return LongConverter.toLong(this.values.get("createTime"));
            default:
                return TopicConverter.toLong(this.values.get("createTime"));
        }
    }

    @Override // com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer
    public final long getTopicId() {
        switch (this.variant) {
            case 0:
                return LongConverter.toLong(this.values.get("topicId"));
            default:
                return TopicConverter.toLong(this.values.get("topicId"));
        }
    }
}
