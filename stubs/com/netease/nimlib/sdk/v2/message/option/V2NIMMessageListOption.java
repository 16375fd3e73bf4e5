// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.option.V2NIMMessageListOption.
package com.netease.nimlib.sdk.v2.message.option;

public class V2NIMMessageListOption {
    private String conversationId;
    private int limit = 50;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
