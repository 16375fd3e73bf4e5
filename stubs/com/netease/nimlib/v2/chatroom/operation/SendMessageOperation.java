// Stand-in for the NIM SDK's V2 chatroom send-message operation.
package com.netease.nimlib.v2.chatroom.operation;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage;
import com.netease.nimlib.v2.chatroom.ChatroomCore;

public class SendMessageOperation extends ChatroomOperation {
    private final V2NIMChatroomMessage message;
    private final V2NIMProgressCallback progress;
    private final V2NIMSuccessCallback<V2NIMChatroomMessage> success;

    public SendMessageOperation(ChatroomCore core, V2NIMChatroomMessage message, V2NIMProgressCallback progress,
            V2NIMSuccessCallback<V2NIMChatroomMessage> success) {
        setChatroomCore(core);
        this.message = message;
        this.progress = progress;
        this.success = success;
    }

    @Override
    public String getOperationName() {
        return "sendMessage";
    }

    /** Sends the message in an entered room; a failed upload is the operation's failure, with the upload's code. */
    public void run() {
        if (checkValid("sendMessage")) {
            V2NIMError uploadError = chatroomCore.sendMessage(message, progress);
            if (uploadError == null) {
                success.onSuccess(message);
            } else {
                notifyError(uploadError.getCode());
            }
        }
    }
}
