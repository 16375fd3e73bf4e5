// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.topic.result.V2NIMTopicListResult.
package com.netease.nimlib.sdk.v2.topic.result;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopic;

import java.util.List;

public class V2NIMTopicListResult {
    private final List<V2NIMTopic> topicList;
    private final String nextToken;
    private final boolean hasMore;

    public V2NIMTopicListResult(List<V2NIMTopic> topicList, String nextToken, boolean hasMore) {
        this.topicList = topicList;
        this.nextToken = nextToken;
        this.hasMore = hasMore;
    }

    public List<V2NIMTopic> getTopicList() {
        return topicList;
    }

    public String getNextToken() {
        return nextToken;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
