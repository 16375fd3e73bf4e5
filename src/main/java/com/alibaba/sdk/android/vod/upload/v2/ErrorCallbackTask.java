/*
 * Carries a prebuilt error to a listener, so the uploader can post a failure to the main-thread
 * handler instead of calling the listener inside uploadFile.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import listener.UploadResultListener;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ErrorCallbackTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final VodUploader uploader;
    final UploadListener callback;
    final UploadErrorInfo error;

    public ErrorCallbackTask(VodUploader uploader, UploadListener callback, UploadErrorInfo error) {
        this.uploader = uploader;
        this.callback = callback;
        this.error = error;
    }

    /**
     * Delivers the error through onFailure, so the stored listener must also be an
     * UploadResultListener or the cast fails.
     */
    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        UploadListener callback = this.callback;
        UploadErrorInfo error = this.error;
        ((UploadResultListener) callback).onFailure(error);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
