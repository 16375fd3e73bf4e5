// Stand-in for the NIM SDK's NOS upload context.
package com.netease.nimlib.net.nosrefresh;

public class UploadContext {
    private final RefreshKey refreshKey;

    public UploadContext(String appKey, String account) {
        this.refreshKey = new RefreshKey(appKey, account);
    }

    public RefreshKey getRefreshKey() {
        return refreshKey;
    }

    @Override
    public String toString() {
        return "UploadContext{" + refreshKey + "}";
    }
}
