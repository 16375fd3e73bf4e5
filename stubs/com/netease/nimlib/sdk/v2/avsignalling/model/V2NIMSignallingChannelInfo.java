// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingChannelInfo.
package com.netease.nimlib.sdk.v2.avsignalling.model;

public interface V2NIMSignallingChannelInfo {
    String getChannelId();

    String getChannelName();
}
