// Stand-in for Qiyu SDK's com.qiyukf.android.extension.servicekeeper.service.ipc.model.Subscriber (a remote observer).
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

public interface Subscriber {
    void onReceive(String id, IpcPack ipcPack);
}
