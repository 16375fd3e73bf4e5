// Stand-in for the NIM SDK's V2 chatroom set-member-blocked operation.
package com.netease.nimlib.v2.chatroom.operation;

import com.netease.nimlib.chatroom.response.ChatroomResponse;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.member.control.MemberBlockRequest;
import com.netease.nimlib.v2.chatroom.member.query.MemberQueryByRoleResponse;

public class MemberBlockOperation extends ChatroomOperation implements ChatroomCore.Answerable {
    private final String accountId;
    private final boolean blocked;
    private final String extension;
    private final V2NIMSuccessCallback<Void> success;

    public MemberBlockOperation(ChatroomCore core, String accountId, boolean blocked, String extension, V2NIMSuccessCallback<Void> success) {
        setChatroomCore(core);
        this.accountId = accountId;
        this.blocked = blocked;
        this.extension = extension;
        this.success = success;
    }

    @Override
    public String getOperationName() {
        return "setMemberBlockedStatus";
    }

    public void run() {
        if (checkValid("setMemberBlockedStatus")) {
            sendRequest(new MemberBlockRequest(accountId, blocked, extension));
        }
    }

    /** The answer's result code (0: done) decides; a refused answer is the operation's failure. */
    @Override
    public void onAnswer(int code, ChatroomResponse response) {
        if (response instanceof MemberQueryByRoleResponse && ((MemberQueryByRoleResponse) response).isSuccess()) {
            success.onSuccess(null);
        } else {
            notifyError(code);
        }
    }
}
