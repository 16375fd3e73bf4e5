// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.V2NIMChatroomListener.
package com.netease.nimlib.sdk.v2.chatroom;

import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;

public interface V2NIMChatroomListener {
    void onChatroomMemberRoleUpdated(V2NIMChatroomMemberRole previousRole, V2NIMChatroomMember member);
}
