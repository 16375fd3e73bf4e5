// Stand-in for the NIM SDK's mix-push vendor enum.
package com.netease.nimlib.sdk.mixpush.model;

public enum MixPushTypeEnum {
    XIAO_MI, HUA_WEI, MEI_ZU, FCM, VIVO, OPPO, HONOR
}
