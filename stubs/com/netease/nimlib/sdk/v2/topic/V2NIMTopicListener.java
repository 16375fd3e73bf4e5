// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.topic.V2NIMTopicListener.
package com.netease.nimlib.sdk.v2.topic;

public interface V2NIMTopicListener {
    void onTopicCreated(V2NIMTopic topic);

    void onTopicUpdated(V2NIMTopic topic);
}
