// Stand-in for Qiyu's embedded NIM com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment extends java.io.Serializable {
    /** The attachment as the message body carries it. */
    String toJson(boolean send);
}
