// Stand-in for Aliyun VOD upload v2's error type (one class for UploadErrorInfo and its obfuscated name g_2).
package com.alibaba.sdk.android.vod.upload.v2;

public class UploadErrorInfo extends Exception {
    /** SDK error code, e.g. "UPLOAD.FILE.NOT_FOUND". */
    public final String code;
    public final String message;
    /** The upload's request id. */
    public final String videoId;

    public UploadErrorInfo(String code, String message, String videoId, Throwable cause) {
        super(code + ": " + message, cause);
        this.code = code;
        this.message = message;
        this.videoId = videoId;
    }
}
