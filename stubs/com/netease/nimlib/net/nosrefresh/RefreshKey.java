// Stand-in for the NIM SDK's NOS refresh key (one per app key and account).
package com.netease.nimlib.net.nosrefresh;

import java.util.Objects;

public final class RefreshKey {
    private final String appKey;
    private final String account;

    public RefreshKey(String appKey, String account) {
        this.appKey = appKey;
        this.account = account;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RefreshKey && Objects.equals(appKey, ((RefreshKey) o).appKey)
                && Objects.equals(account, ((RefreshKey) o).account);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appKey, account);
    }

    @Override
    public String toString() {
        return appKey + "/" + account;
    }
}
