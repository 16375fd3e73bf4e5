// Stand-in for the R8-merged listener class of Aliyun VOD upload v2 (kind 10: the uploader's network-change reporter).
package network;

import com.alibaba.sdk.android.vod.upload.v2.VodUploader;
import com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter;

import events.CoreCallback;

import java.util.LinkedHashMap;

public final class NetworkListener implements CoreCallback {
    public final Object owner;
    public final int kind;

    public NetworkListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 10: the uploader reports the change as a network_change (20013) event. */
    @Override
    public void onNetworkChanged(String previousType, String newType) {
        VodUploader uploader = (VodUploader) owner;
        UploadReporter reporter = uploader.reporter;
        if (reporter == null) {
            return;
        }
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put("from", previousType);
        extras.put("to", newType);
        reporter.postEvent(20013, null, extras);
    }
}
