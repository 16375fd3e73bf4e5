// Stand-in for NERtc's com.netease.lava.nertc.sdk.ai.NERtcLLMRequestCallback.
package com.netease.lava.nertc.sdk.ai;

public interface NERtcLLMRequestCallback {
    void onLLMRequestResult(String taskId, int code, String msg);
}
