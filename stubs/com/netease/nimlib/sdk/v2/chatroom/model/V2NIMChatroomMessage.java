// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage.
package com.netease.nimlib.sdk.v2.chatroom.model;

public interface V2NIMChatroomMessage {
    String getMessageClientId();

    String getSenderId();

    String getText();

    /** The local file of an audio message, else null. */
    String getAttachmentPath();

    com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState getSendingState();

    com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState getAttachmentUploadState();

    /** The message config of the sender's enter, null without one. */
    com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig getMessageConfig();
}
