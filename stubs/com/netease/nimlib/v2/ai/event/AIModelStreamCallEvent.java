// Stand-in for the NIM SDK's V2 AI model stream-call event.
package com.netease.nimlib.v2.ai.event;

import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;

public class AIModelStreamCallEvent {
    public final NIMAIModelStreamCallResult result;

    public AIModelStreamCallEvent(NIMAIModelStreamCallResult result) {
        this.result = result;
    }
}
