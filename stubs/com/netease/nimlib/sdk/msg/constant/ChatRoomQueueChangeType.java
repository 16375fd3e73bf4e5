// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType.
package com.netease.nimlib.sdk.msg.constant;

public enum ChatRoomQueueChangeType {
    undefined, OFFER, POLL, DROP, PARTCLEAR, BATCH_UPDATE
}
