// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomKickedInfo.
package com.netease.nimlib.sdk.v2.chatroom.model;

public interface V2NIMChatroomKickedInfo {
    int getKickedReason();
}
