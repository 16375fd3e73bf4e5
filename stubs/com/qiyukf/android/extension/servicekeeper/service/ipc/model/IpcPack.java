// Stand-in for Qiyu SDK's com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack (one IPC request).
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Parcelable;

public final class IpcPack {
    private final PackHeader header;
    private final Parcelable content;

    public IpcPack(PackHeader header, Parcelable content) {
        this.header = header;
        this.content = content;
    }

    public PackHeader getHeader() {
        return header;
    }

    public Parcelable getContent() {
        return content;
    }
}
