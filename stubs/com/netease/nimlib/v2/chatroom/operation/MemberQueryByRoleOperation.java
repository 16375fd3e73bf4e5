// Stand-in for the NIM SDK's V2 chatroom query-members-by-role operation.
package com.netease.nimlib.v2.chatroom.operation;

import com.netease.nimlib.chatroom.response.ChatroomResponse;
import com.netease.nimlib.push.packet.model.PacketRecord;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMember;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.member.query.MemberQueryByRoleRequest;
import com.netease.nimlib.v2.chatroom.member.query.MemberQueryByRoleResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberQueryByRoleOperation extends ChatroomOperation implements ChatroomCore.Answerable {
    private final List<Integer> roles;
    private final V2NIMSuccessCallback<List<V2NIMChatroomMember>> success;

    public MemberQueryByRoleOperation(ChatroomCore core, List<Integer> roles, V2NIMSuccessCallback<List<V2NIMChatroomMember>> success) {
        setChatroomCore(core);
        this.roles = roles;
        this.success = success;
    }

    @Override
    public String getOperationName() {
        return "getMemberListByOption";
    }

    public void run() {
        if (checkValid("getMemberListByOption")) {
            sendRequest(new MemberQueryByRoleRequest(roles));
        }
    }

    /** A successful answer's records are the members; a refused answer is the operation's failure. */
    @Override
    public void onAnswer(int code, ChatroomResponse response) {
        if (response instanceof MemberQueryByRoleResponse && ((MemberQueryByRoleResponse) response).isSuccess()) {
            List<V2NIMChatroomMember> members = new ArrayList<>();
            for (PacketRecord record : ((MemberQueryByRoleResponse) response).getMembers()) {
                members.add(ChatroomCore.toMember(record));
            }
            success.onSuccess(members);
        } else {
            notifyError(code);
        }
    }
}
