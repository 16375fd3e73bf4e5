// Stand-in for NIM's chatroom notification center (obfuscated name a_2; the listener lambdas R8 made static).
package com.netease.nimlib.v2.chatroom.j;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatRoomStatisticsListener;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomClientListener;
import com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomListener;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomStatus;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;

import java.util.concurrent.CopyOnWriteArraySet;

public final class a_2 {
    private a_2() {
    }

    /** Chatroom status change for each client listener. */
    public static void q(CopyOnWriteArraySet listeners, V2NIMChatroomStatus status, V2NIMError error) {
        for (Object listener : listeners) {
            ((V2NIMChatroomClientListener) listener).onChatroomStatus(status, error);
        }
    }

    /** Member role change for each chatroom listener. */
    public static void r(CopyOnWriteArraySet listeners, V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member) {
        for (Object listener : listeners) {
            ((V2NIMChatroomListener) listener).onChatroomMemberRoleUpdated(previousRole, member);
        }
    }

    /** Connect record for each statistics listener. */
    public static void h(CopyOnWriteArraySet listeners, V2NIMLinkAddress address, V2NIMError error) {
        for (Object listener : listeners) {
            ((V2NIMChatRoomStatisticsListener) listener).onChatroomConnectRecord(address, error);
        }
    }

    /** LBS single-request record (JSON) for each statistics listener. */
    public static void b(CopyOnWriteArraySet listeners, String json, V2NIMError error) {
        for (Object listener : listeners) {
            ((V2NIMChatRoomStatisticsListener) listener).onChatroomLbsSingleRequestRecord(json, error);
        }
    }
}
