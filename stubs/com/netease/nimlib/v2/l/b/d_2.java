// Stand-in for NIM's internal V2 message (obfuscated name d_2).
package com.netease.nimlib.v2.l.b;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAttachmentUploadState;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageSendingState;

public class d_2 {
    public V2NIMMessageSendingState sendingState;
    public V2NIMMessageAttachmentUploadState attachmentUploadState;
}
