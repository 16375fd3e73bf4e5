// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomListener.
package com.netease.nimlib.sdk.v2.chatroom;

import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;

public interface V2NIMChatroomListener {
    void onChatroomMemberRoleUpdated(V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member);

    void onSendMessage(com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage message);

    void onReceiveMessages(java.util.List<com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage> messages);

    void onChatroomMemberEnter(V2NIMChatroomMember member);

    void onChatroomMemberExit(String accountId);

    void onChatroomMemberInfoUpdated(V2NIMChatroomMember member);

    void onSelfChatBannedUpdated(boolean chatBanned);

    void onSelfTempChatBannedUpdated(boolean tempChatBanned, long tempChatBannedDuration);

    void onChatroomInfoUpdated(com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomInfo chatroom);

    void onChatroomChatBannedUpdated(boolean chatBanned);

    void onMessageRevokedNotification(String messageClientId, long messageTime);

    void onChatroomTagsUpdated(java.util.List<String> tags);
}
