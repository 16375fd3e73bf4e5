// Stand-in for the NIM SDK's com.netease.nimlib.sdk.chatroom.constant.MemberType.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN, GUEST, LIMITED, NORMAL, CREATOR, ADMIN, ANONYMOUS
}
