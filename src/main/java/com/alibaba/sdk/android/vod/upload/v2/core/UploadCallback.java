package com.alibaba.sdk.android.vod.upload.v2.core;

import com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo;
import com.xiaomi.mipush.sdk.m_2;

/**
 * Upload completion callback.
 */
public interface UploadCallback {

    /**
     * Upload succeeded.
     *
     * @param result upload result
     */
    void onSuccess(m_2 result);

    /**
     * Upload failed.
     *
     * @param error error information
     */
    void onError(UploadErrorInfo error);
}
