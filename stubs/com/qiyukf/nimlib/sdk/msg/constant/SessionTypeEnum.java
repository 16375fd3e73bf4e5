// Stand-in for Qiyu's embedded NIM SessionTypeEnum.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P,
    Team,
    System,
    Ysf
}
