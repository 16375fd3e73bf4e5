// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMMessage.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

public class V2NIMMessage {
    String messageClientId;
    String messageServerId;
    String conversationId;
    String senderId;
    String text;
    long createTime;
    V2NIMMessageType messageType = V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT;
    V2NIMMessageSendingState sendingState = V2NIMMessageSendingState.V2NIM_MESSAGE_SENDING_STATE_UNKNOWN;

    public String getMessageClientId() {
        return messageClientId;
    }

    public String getMessageServerId() {
        return messageServerId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getText() {
        return text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public V2NIMMessageType getMessageType() {
        return messageType;
    }

    public V2NIMMessageSendingState getSendingState() {
        return sendingState;
    }
}
