// Stand-in for Aliyun VOD upload v2's completion callback of a single-request (PutObject) upload.
package completion;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.v2.core.OssUploadClient;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadTag;
import com.netease.nertcflutter.MultiSdkBridge;

public final class PutObjectCompletion implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final OssUploadClient client;
    public final MultiSdkBridge handler;

    public PutObjectCompletion(OssUploadClient client, MultiSdkBridge handler) {
        this.client = client;
        this.handler = handler;
    }

    /** The OSS request id goes to the upload's success handling. */
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        UploadTag tag = new UploadTag();
        tag.value = result == null ? null : result.getRequestId();
        handler.handleUploadSuccess(tag);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        handler.handleUploadFailure(OssUploadClient.toUploadError(client, clientException, serviceException));
    }
}
