// Stand-in for Qiyu SDK's com.qiyukf.android.extension.servicekeeper.service.ipc.model.PackHeader.
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Bundle;

public final class PackHeader {
    private final SkcInfo skcInfo;
    private final Bundle extra;

    public PackHeader(SkcInfo skcInfo, Bundle extra) {
        this.skcInfo = skcInfo;
        this.extra = extra;
    }

    public SkcInfo getSkcInfo() {
        return skcInfo;
    }

    public Bundle getExtra() {
        return extra;
    }
}
