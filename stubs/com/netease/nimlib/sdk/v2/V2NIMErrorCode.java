// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.V2NIMErrorCode.
package com.netease.nimlib.sdk.v2;

public final class V2NIMErrorCode {
    public static final int V2NIM_ERROR_CODE_ILLEGAL_STATE = 191004;

    private V2NIMErrorCode() {
    }
}
