// Stand-in for Qiyu SDK's com.qiyukf.android.extension.servicekeeper.service.ipc.model.SkcInfo (a service-keeper client).
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

public final class SkcInfo {
    private final String name;

    public SkcInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
