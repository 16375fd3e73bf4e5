// Stand-in for the NIM SDK's NIMAIListener.
package com.netease.nimlib.sdk.ai;

import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;

public interface NIMAIListener {
    void onProxyAIModelCall(NIMAIModelCallResult result);

    void onProxyAIModelStreamCall(NIMAIModelStreamCallResult result);
}
