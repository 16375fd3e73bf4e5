// Stand-in for Qiyu's embedded NIM com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail
}
