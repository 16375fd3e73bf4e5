// Stand-in for NIM's V2NIMMessageAttachmentUploadState.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageAttachmentUploadState {
    V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UNKNOWN(0),
    V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_SUCCEEDED(1),
    V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_FAILED(2),
    V2NIM_MESSAGE_ATTACHMENT_UPLOAD_STATE_UPLOADING(3);

    private final int value;

    V2NIMMessageAttachmentUploadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
