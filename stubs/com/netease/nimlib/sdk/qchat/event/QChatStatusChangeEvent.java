// Stand-in for the NIM SDK's com.netease.nimlib.sdk.qchat.event.QChatStatusChangeEvent.
package com.netease.nimlib.sdk.qchat.event;

import com.netease.nimlib.sdk.StatusCode;

public class QChatStatusChangeEvent {
    private final StatusCode status;

    public QChatStatusChangeEvent(StatusCode status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "QChatStatusChangeEvent{status=" + status + "}";
    }
}
