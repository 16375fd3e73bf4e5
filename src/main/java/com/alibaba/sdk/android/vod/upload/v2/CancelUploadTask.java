/*
 * Cancels one upload by writing into one-element arrays that it shares with that upload's auth
 * callback. It raises the cancelled flag first, so an auth callback that has not yet built its OSS
 * client stops early. It then marks any client already in the holder as cancelled and cancels its
 * running async task.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.vod.upload.v2.core.OssUploadClient;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class CancelUploadTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final VodUploader uploader;
    final boolean[] cancelledFlag;
    final OssUploadClient[] uploaderHolder;

    public CancelUploadTask(VodUploader uploader, boolean[] cancelledFlag, OssUploadClient[] uploaderHolder) {
        this.uploader = uploader;
        this.cancelledFlag = cancelledFlag;
        this.uploaderHolder = uploaderHolder;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        cancelledFlag[0] = true;
        OssUploadClient ossUploader = uploaderHolder[0];
        // The holder stays null until auth succeeds and the client is published, so in that window
        // only the flag is set.
        if (ossUploader != null) {
            ossUploader.cancelled = true;
            OSSAsyncTask asyncTask = ossUploader.asyncTask;
            if (asyncTask != null) {
                asyncTask.cancel();
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
