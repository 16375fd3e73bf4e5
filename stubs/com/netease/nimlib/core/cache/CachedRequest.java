// Stand-in for the NIM SDK's cached request entry.
package com.netease.nimlib.core.cache;

import com.netease.nimlib.core.request.RequestInfo;

public class CachedRequest {
    private RequestInfo request;
    private long time;

    public CachedRequest(RequestInfo request, long time) {
        this.request = request;
        this.time = time;
    }

    public RequestInfo getRequest() {
        return request;
    }

    public void setRequest(RequestInfo request) {
        this.request = request;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
