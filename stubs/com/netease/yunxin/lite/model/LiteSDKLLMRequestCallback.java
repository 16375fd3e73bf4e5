// Stand-in for NERtc's lite engine callback com.netease.yunxin.lite.model.LiteSDKLLMRequestCallback.
package com.netease.yunxin.lite.model;

public interface LiteSDKLLMRequestCallback {
    void onLLMRequestResult(String taskId, int code, String msg);
}
