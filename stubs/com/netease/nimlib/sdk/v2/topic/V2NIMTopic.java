// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.topic.V2NIMTopic.
package com.netease.nimlib.sdk.v2.topic;

public class V2NIMTopic implements V2NIMTopicRefer {
    private final long topicId;
    private final String conversationId;
    private final String title;
    private final long createTime;

    public V2NIMTopic(long topicId, String conversationId, String title, long createTime) {
        this.topicId = topicId;
        this.conversationId = conversationId;
        this.title = title;
        this.createTime = createTime;
    }

    @Override
    public long getTopicId() {
        return topicId;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
