// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo.
package com.netease.nimlib.sdk.v2.chatroom.model;

public class V2NIMLocationInfo {
    private Double x;
    private Double y;
    private Double z;

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public Double getZ() {
        return z;
    }

    public void setZ(Double z) {
        this.z = z;
    }
}
