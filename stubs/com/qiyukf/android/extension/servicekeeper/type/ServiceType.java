// Stand-in for Qiyu SDK's com.qiyukf.android.extension.servicekeeper.type.ServiceType.
package com.qiyukf.android.extension.servicekeeper.type;

/** The kinds of service a unique id names: cross-process locks and observables. */
public enum ServiceType {
    IPC_LOCK_SERVICE_UNIQUE_ID,
    IPC_OBSERVABLE_SERVICE_UNIQUE_ID
}
