// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.storage.model.V2NIMSize.
package com.netease.nimlib.sdk.v2.storage.model;

public class V2NIMSize {
    private Long width;
    private Long height;

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }
}
