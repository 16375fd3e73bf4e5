// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.params.V2NIMSendMessageParams.
package com.netease.nimlib.sdk.v2.message.params;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopicRefer;

public class V2NIMSendMessageParams {
    private V2NIMTopicRefer topic;

    /** The topic the message replies in, null for none. */
    public V2NIMTopicRefer getTopic() {
        return topic;
    }

    public void setTopic(V2NIMTopicRefer topic) {
        this.topic = topic;
    }
}
