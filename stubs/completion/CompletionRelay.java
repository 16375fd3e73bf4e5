// Stand-in for the R8-merged completion class of Aliyun VOD upload v2 (kind 4: completion callback of a resumable upload).
package completion;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.vod.upload.v2.core.OssUploadClient;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadTag;
import com.netease.nertcflutter.MultiSdkBridge;

public final class CompletionRelay implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
    public final int kind;
    public final Object client;
    public final Object handler;
    /** Passed as false by the uploader; its meaning is not visible from the callers. */
    public final boolean flag;

    public CompletionRelay(int kind, Object client, Object handler, boolean flag) {
        this.kind = kind;
        this.client = client;
        this.handler = handler;
        this.flag = flag;
    }

    /** The OSS request id goes to the upload's success handling. */
    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        UploadTag tag = new UploadTag();
        tag.value = result == null ? null : result.getRequestId();
        ((MultiSdkBridge) handler).handleUploadSuccess(tag);
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        ((MultiSdkBridge) handler).handleUploadFailure(
                OssUploadClient.toUploadError((OssUploadClient) client, clientException, serviceException));
    }
}
