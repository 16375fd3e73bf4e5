// Stand-in for the NIM SDK's com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData.
package com.netease.nimlib.sdk.passthrough.model;

public class PassthroughNotifyData {
    private final String fromAccid;
    private final String body;
    private final long time;

    public PassthroughNotifyData(String fromAccid, String body, long time) {
        this.fromAccid = fromAccid;
        this.body = body;
        this.time = time;
    }

    public String getFromAccid() {
        return fromAccid;
    }

    public String getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }
}
