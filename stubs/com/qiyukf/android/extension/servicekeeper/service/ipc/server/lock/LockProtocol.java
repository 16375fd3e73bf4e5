// Stand-in for Qiyu SDK's service-keeper lock protocol (com.qiyukf.android.extension.servicekeeper...server.lock).
package com.qiyukf.android.extension.servicekeeper.service.ipc.server.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;

public interface LockProtocol {
    boolean tryLock(IpcPack ipcPack);

    boolean release(IpcPack ipcPack);
}
