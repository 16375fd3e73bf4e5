// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo.
package com.netease.nimlib.sdk.v2.avsignalling.model;

public interface V2NIMSignallingRoomInfo {
    V2NIMSignallingChannelInfo getChannelInfo();
}
