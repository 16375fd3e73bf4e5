// Stand-in for AliyunPlayer's com.aliyun.player.bean.ErrorCode.
package com.aliyun.player.bean;

/**
 * Only a few of the SDK's codes.
 */
public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000 - 1),
    ERROR_LOADING_TIMEOUT(0x20030001),
    MEDIALOADER_ERROR_UNKNOWN(0x20140001),
    MEDIALOADER_ERROR_ADDED(0x20140002),
    MEDIALOADER_ERROR_NOT_FOUND(0x20140003);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
