// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.V2NIMChatRoomStatisticsListener.
package com.netease.nimlib.sdk.v2.chatroom;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;

public interface V2NIMChatRoomStatisticsListener {
    void onChatroomConnectRecord(V2NIMLinkAddress linkAddress, V2NIMError error);

    void onChatroomLbsSingleRequestRecord(String json, V2NIMError error);
}
