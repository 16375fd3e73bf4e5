// Stand-in for NetEase Yidun HTProtect's com.netease.htprotect.HTProtectConfig (init options).
package com.netease.htprotect;

public class HTProtectConfig {
    /** Server region the SDK reports to; 0 is the default (mainland) server. */
    public int serverType;
    /** Channel name reported with the device data. */
    public String channel = "";

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }
}
