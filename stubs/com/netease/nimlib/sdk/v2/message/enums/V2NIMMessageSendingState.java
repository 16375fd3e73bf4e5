// Stand-in for NIM's V2NIMMessageSendingState.
package com.netease.nimlib.sdk.v2.message.enums;

public enum V2NIMMessageSendingState {
    V2NIM_MESSAGE_SENDING_STATE_UNKNOWN(0),
    V2NIM_MESSAGE_SENDING_STATE_SUCCEEDED(1),
    V2NIM_MESSAGE_SENDING_STATE_FAILED(2),
    V2NIM_MESSAGE_SENDING_STATE_SENDING(3);

    private final int value;

    V2NIMMessageSendingState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
