// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init, passed, declined, ignored, expired
}
