// Stand-in for Qiyu's embedded NIM com.qiyukf.nimlib.sdk.msg.model.IMMessage.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;

public interface IMMessage extends java.io.Serializable {
    String getSessionId();

    MsgAttachment getAttachment();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);
}
