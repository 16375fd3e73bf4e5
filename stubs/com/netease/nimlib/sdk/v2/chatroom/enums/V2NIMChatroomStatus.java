// Stand-in for NIM's V2NIMChatroomStatus.
package com.netease.nimlib.sdk.v2.chatroom.enums;

public enum V2NIMChatroomStatus {
    V2NIM_CHATROOM_STATUS_DISCONNECTED(0),
    V2NIM_CHATROOM_STATUS_WAITING(1),
    V2NIM_CHATROOM_STATUS_CONNECTING(2),
    V2NIM_CHATROOM_STATUS_CONNECTED(3),
    V2NIM_CHATROOM_STATUS_ENTERING(4),
    V2NIM_CHATROOM_STATUS_ENTERED(5),
    V2NIM_CHATROOM_STATUS_EXITED(6);

    private final int value;

    V2NIMChatroomStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
