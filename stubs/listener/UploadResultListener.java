// Stand-in for Aliyun VOD upload v2's result listener (failures; success goes through the SDK's completion path).
package listener;

import com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo;
import com.alibaba.sdk.android.vod.upload.v2.UploadListener;

public interface UploadResultListener extends UploadListener {
    void onFailure(UploadErrorInfo error);
}
