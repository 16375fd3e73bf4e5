// Stand-in for the NIM SDK's business request.
package com.netease.nimlib.biz.request;

import com.netease.nimlib.core.request.RequestInfo;

import java.util.UUID;

public abstract class BizRequest implements RequestInfo {
    private final String requestId = UUID.randomUUID().toString();
    private boolean v2;
    private Object context;

    public void setV2(boolean v2) {
        this.v2 = v2;
    }

    public boolean isV2() {
        return v2;
    }

    /** What the answer is handed to (the operation that sent it). */
    public void setContext(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
