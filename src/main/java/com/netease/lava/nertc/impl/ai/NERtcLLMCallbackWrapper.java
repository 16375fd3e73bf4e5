/*
 * Adapts a lite-SDK LLM request callback to the public NERtcLLMRequestCallback. Each result is
 * logged on the calling thread, then posted to the UI thread and handed to the wrapped callback.
 */
package com.netease.lava.nertc.impl.ai;

import com.netease.lava.nertc.sdk.ai.NERtcLLMRequestCallback;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.model.LiteSDKLLMRequestCallback;
import com.netease.yunxin.lite.util.ThreadUtils;

public class NERtcLLMCallbackWrapper implements LiteSDKLLMRequestCallback {

    private static final String TAG = "NERtcLiveStreamHelper";
    private final NERtcLLMRequestCallback mCallback;

    public NERtcLLMCallbackWrapper(NERtcLLMRequestCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onLLMRequestResult(String taskId, int code, String msg) {
        Logging.i(TAG, "onLLMRequestResult taskId: " + taskId + ",code: " + code + ", msg: " + msg);
        ThreadUtils.runOnUiThread(() -> {
            // A null callback is allowed; in that case the result is only logged.
            if (mCallback != null) {
                mCallback.onLLMRequestResult(taskId, code, msg);
            }
        });
    }
}
