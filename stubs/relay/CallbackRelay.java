// Stand-in for the R8-merged relay class of Aliyun VOD upload v2 (kind 14: progress sink of an UploadAuthCallback; kind 15: OSS progress callback forwarding to a kind-14 relay).
package relay;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.vod.upload.v2.UploadAuthCallback;

public final class CallbackRelay implements OSSProgressCallback<ResumableUploadRequest> {
    public final Object delegate;
    public final int kind;

    public CallbackRelay(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    /** Kind 14: stores current/total in the upload's progressValues[0]; a zero total is skipped. */
    public void updateProgress(long currentSize, long totalSize) {
        if (totalSize > 0L) {
            ((UploadAuthCallback) delegate).progressValues[0] = (float) currentSize / totalSize;
        }
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        if (kind == 15) {
            ((CallbackRelay) delegate).updateProgress(currentSize, totalSize);
        } else {
            updateProgress(currentSize, totalSize);
        }
    }
}
