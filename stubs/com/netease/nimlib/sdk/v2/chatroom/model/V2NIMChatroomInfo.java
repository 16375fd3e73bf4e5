// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomInfo.
package com.netease.nimlib.sdk.v2.chatroom.model;

public interface V2NIMChatroomInfo {
    String getRoomId();
}
