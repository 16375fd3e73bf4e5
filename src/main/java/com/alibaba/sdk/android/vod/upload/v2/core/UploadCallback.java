package com.alibaba.sdk.android.vod.upload.v2.core;

import com.alibaba.sdk.android.vod.upload.v2.g_2;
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
    void onError(g_2 error);
}
