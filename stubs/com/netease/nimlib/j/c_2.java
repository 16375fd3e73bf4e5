// Stand-in for the NIM SDK's obfuscated helper com.netease.nimlib.j.c_2 (the SDK's revoke internals are not available).
package com.netease.nimlib.j;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageRevokeType;
import com.netease.nimlib.v2.l.a.a_2;

public final class c_2 {
    private c_2() {
    }

    /** The SDK's message-revoke step; its internals are not part of this stand-in. */
    public static void n0(a_2 service, String value1, String value2, String value3,
            V2NIMMessageRevokeType revokeType, String value4) {
        throw new UnsupportedOperationException("NIM SDK revoke internals are not available");
    }

    /** Data-sync progress for the login listeners; no listener type is part of this stand-in. */
    public static void S(V2NIMDataSyncType type, V2NIMDataSyncState state, V2NIMError error) {
    }

    /** Sending-state change of a message for the message listeners. */
    public static void W(com.netease.nimlib.v2.l.b.d_2 message, V2NIMMessageSendingState sendingState,
            V2NIMMessageAttachmentUploadState uploadState) {
        message.sendingState = sendingState;
        message.attachmentUploadState = uploadState;
    }
}
