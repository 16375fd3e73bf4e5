// Stand-in for the NIM SDK's V2 chatroom query-members-by-role request.
package com.netease.nimlib.v2.chatroom.member.query;

import com.netease.nimlib.chatroom.request.ChatroomRequest;
import com.netease.nimlib.push.packet.codec.PacketWriter;

import java.util.List;

public class MemberQueryByRoleRequest extends ChatroomRequest {
    private final List<Integer> roles;

    public MemberQueryByRoleRequest(List<Integer> roles) {
        this.roles = roles;
    }

    /** The count of roles, then each role's value. */
    @Override
    public PacketWriter buildPacket() {
        PacketWriter payload = new PacketWriter();
        payload.putShort(roles.size());
        for (int role : roles) {
            payload.putInt(role);
        }
        return payload;
    }

    @Override
    public byte getCmdId() {
        return 36;
    }

    @Override
    public byte getSubCmd() {
        return 37;
    }
}
