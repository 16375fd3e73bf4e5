// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomClientListener.
package com.netease.nimlib.sdk.v2.chatroom;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomStatus;

public interface V2NIMChatroomClientListener {
    void onChatroomStatus(V2NIMChatroomStatus status, V2NIMError error);

    void onChatroomEntered();

    void onChatroomExited(V2NIMError error);

    void onChatroomKicked(com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomKickedInfo kickedInfo);
}
