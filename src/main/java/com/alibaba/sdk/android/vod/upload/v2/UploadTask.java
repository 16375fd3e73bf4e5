/*
 * Upload handle holding its cancel runnable, which is null for uploads rejected up front.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 上传任务句柄
 */
public final class UploadTask {
    public volatile Runnable cancelTask;

    public UploadTask(CancelUploadTask cancelTask) {
        this.cancelTask = cancelTask;
    }

}
