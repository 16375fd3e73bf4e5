// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.ai.V2NIMAIListener.
package com.netease.nimlib.sdk.v2.ai;

import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;

public interface V2NIMAIListener {
    /** The answer of a proxied model call (the SDK's V2 result type is folded into the V1 one here). */
    void onProxyAIModelCall(NIMAIModelCallResult result);
}
