// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig.
package com.netease.nimlib.sdk.v2.chatroom.config;

public class V2NIMChatroomMessageConfig {
    private Boolean highPriority;
    private Boolean historyEnabled;

    public Boolean getHighPriority() {
        return highPriority;
    }

    public void setHighPriority(Boolean highPriority) {
        this.highPriority = highPriority;
    }

    public Boolean getHistoryEnabled() {
        return historyEnabled;
    }

    public void setHistoryEnabled(Boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }
}
