/*
 * Exposes a topic reference backed by a raw map, reading each value on demand rather than copying
 * it at construction, so later changes to the map show through the getters. The variant chooses
 * how numeric fields are converted: 0 uses LongConverter, and any other value uses TopicConverter.
 */
package meltemex;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer;

import java.io.Serializable;
import java.util.Map;

import app.conversation.callback.TopicConverter;

public final class TopicRefer implements V2NIMTopicRefer, Serializable {
    // Selects which converter reads the numeric fields
    public final int variant;
    /**
     * Read under the keys conversationId, createTime and topicId; the map is held by reference.
     */
    public final Map values;

    public TopicRefer(Map values, int variant) {
        this.variant = variant;
        this.values = values;
    }

    @Override // com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer
    public final String getConversationId() {
        Object conversationId;
        // Both branches read the same key; a missing or non-String value yields null.
        switch (this.variant) {
            case 0:
                conversationId = this.values.get("conversationId");
                break;
            default:
                conversationId = this.values.get("conversationId");
                break;
        }
        return conversationId instanceof String ? (String) conversationId : null;
    }

    @Override // com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer
    public final long getCreateTime() {
        // Only variant 0 goes to LongConverter; any other variant, such as 1 or -1, falls through
        // to TopicConverter.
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
