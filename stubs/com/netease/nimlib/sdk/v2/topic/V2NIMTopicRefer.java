// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer.
package com.netease.nimlib.sdk.v2.topic;

public interface V2NIMTopicRefer {
    String getConversationId();

    long getCreateTime();

    long getTopicId();
}
