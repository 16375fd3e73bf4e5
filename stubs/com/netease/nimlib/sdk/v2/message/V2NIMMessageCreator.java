// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.V2NIMMessageCreator.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

import java.util.UUID;

public final class V2NIMMessageCreator {
    private V2NIMMessageCreator() {
    }

    /** A new text message with its own client id; it gets a conversation and a time when it is sent. */
    public static V2NIMMessage createTextMessage(String text) {
        V2NIMMessage message = new V2NIMMessage();
        message.messageClientId = UUID.randomUUID().toString();
        message.messageType = V2NIMMessageType.V2NIM_MESSAGE_TYPE_TEXT;
        message.text = text;
        return message;
    }
}
