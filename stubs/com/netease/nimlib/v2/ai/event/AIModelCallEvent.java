// Stand-in for the NIM SDK's V2 AI model-call event.
package com.netease.nimlib.v2.ai.event;

import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;

public class AIModelCallEvent {
    public final NIMAIModelCallResult result;

    public AIModelCallEvent(NIMAIModelCallResult result) {
        this.result = result;
    }
}
