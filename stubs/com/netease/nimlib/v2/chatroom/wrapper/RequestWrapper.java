// Stand-in for the NIM SDK's wrapped chatroom request.
package com.netease.nimlib.v2.chatroom.wrapper;

import com.netease.nimlib.biz.request.BizRequest;

public class RequestWrapper {
    private final BizRequest request;

    public RequestWrapper(BizRequest request) {
        this.request = request;
    }

    public BizRequest getRequest() {
        return request;
    }
}
