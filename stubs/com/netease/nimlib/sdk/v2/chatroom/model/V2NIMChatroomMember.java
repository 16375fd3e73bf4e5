// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember.
package com.netease.nimlib.sdk.v2.chatroom.model;

public interface V2NIMChatroomMember {
    String getAccountId();

    boolean isChatBanned();
}
