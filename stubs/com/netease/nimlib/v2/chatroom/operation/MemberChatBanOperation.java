// Stand-in for the NIM SDK's V2 chatroom set-member-chat-banned operation.
package com.netease.nimlib.v2.chatroom.operation;

import com.netease.nimlib.chatroom.response.ChatroomResponse;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.v2.chatroom.ChatroomCore;
import com.netease.nimlib.v2.chatroom.member.control.MemberBanRequest;
import com.netease.nimlib.v2.chatroom.member.query.MemberQueryByRoleResponseAlt;

public class MemberChatBanOperation extends ChatroomOperation implements ChatroomCore.Answerable {
    private final String accountId;
    private final boolean chatBanned;
    private final String extension;
    private final V2NIMSuccessCallback<Void> success;

    public MemberChatBanOperation(ChatroomCore core, String accountId, boolean chatBanned, String extension, V2NIMSuccessCallback<Void> success) {
        setChatroomCore(core);
        this.accountId = accountId;
        this.chatBanned = chatBanned;
        this.extension = extension;
        this.success = success;
    }

    @Override
    public String getOperationName() {
        return "setMemberChatBannedStatus";
    }

    public void run() {
        if (checkValid("setMemberChatBannedStatus")) {
            sendRequest(new MemberBanRequest(accountId, chatBanned, extension));
        }
    }

    /** The answer's result code (0: done) decides; a refused answer is the operation's failure. */
    @Override
    public void onAnswer(int code, ChatroomResponse response) {
        if (response instanceof MemberQueryByRoleResponseAlt && ((MemberQueryByRoleResponseAlt) response).isSuccess()) {
            success.onSuccess(null);
        } else {
            notifyError(code);
        }
    }
}
