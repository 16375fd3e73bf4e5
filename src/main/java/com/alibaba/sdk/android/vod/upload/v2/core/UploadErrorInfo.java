package com.alibaba.sdk.android.vod.upload.v2.core;

import com.android.billingclient.api.l;

/**
 * Holder of two int values and a string.
 * Use {@link #toBillingResult()} to copy them into an {@link l}.
 */
public final class UploadErrorInfo {

    /** Copied to l.a. */
    public int responseCode;

    /** Copied to l.b. */
    public int subCode;

    /** Copied to l.c. */
    public String message;

    /**
     * Convert to an {@link l}.
     */
    public l toBillingResult() {
        // OssUploadClient reads responseCode as a timeout in seconds, subCode as the retry count
        // and message as the region.
        l r = new l();
        r.a = this.responseCode;
        r.b = this.subCode;
        r.c = this.message;
        return r;
    }

}
