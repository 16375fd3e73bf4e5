// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.ai.V2NIMAIService.
package com.netease.nimlib.sdk.v2.ai;

public interface V2NIMAIService {
    void removeAIListener(V2NIMAIListener listener);
}
