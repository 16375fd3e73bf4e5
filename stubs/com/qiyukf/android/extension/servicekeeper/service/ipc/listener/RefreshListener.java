// Stand-in for the Qiyu SDK's com.qiyukf.android.extension.servicekeeper.service.ipc.listener.RefreshListener.
package com.qiyukf.android.extension.servicekeeper.service.ipc.listener;

public interface RefreshListener {
    void refresh();
}
