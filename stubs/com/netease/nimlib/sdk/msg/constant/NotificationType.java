// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.constant.NotificationType (chat room notification kinds and their wire values).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined(-1), ChatRoomMemberIn(301), ChatRoomMemberExit(302);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
