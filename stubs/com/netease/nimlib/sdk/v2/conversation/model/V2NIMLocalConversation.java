// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.conversation.model.V2NIMLocalConversation.
package com.netease.nimlib.sdk.v2.conversation.model;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

public class V2NIMLocalConversation {
    private final String conversationId;
    private V2NIMMessage lastMessage;
    private int unreadCount;
    private long updateTime;

    public V2NIMLocalConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public V2NIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(V2NIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
