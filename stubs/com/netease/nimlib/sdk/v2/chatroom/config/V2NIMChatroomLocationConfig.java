// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomLocationConfig.
package com.netease.nimlib.sdk.v2.chatroom.config;

import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo;

public class V2NIMChatroomLocationConfig {
    private Double distance;
    private V2NIMLocationInfo locationInfo;

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public V2NIMLocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(V2NIMLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
