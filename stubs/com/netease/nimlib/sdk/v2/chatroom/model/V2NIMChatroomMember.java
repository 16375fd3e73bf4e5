// Stand-in for NIM's com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember.
package com.netease.nimlib.sdk.v2.chatroom.model;

import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig;
import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMemberRole;

public interface V2NIMChatroomMember {
    String getAccountId();

    boolean isChatBanned();

    boolean isBlocked();

    V2NIMChatroomMemberRole getMemberRole();

    /** The location the member entered with, null without one. */
    V2NIMChatroomLocationConfig getLocationConfig();
}
