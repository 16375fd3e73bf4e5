// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum {
    MESSAGE, JSON_ARR_STR
}
