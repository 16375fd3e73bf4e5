// Stand-in for the NIM SDK's com.netease.nimlib.sdk.StatusCode.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINING,
    LOGINED
}
