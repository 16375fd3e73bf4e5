// The R8-merged lambda class com.netease.nimlib.apm.event.d_2 (kind 8: the beauty manager's thread factory).
package com.netease.nimlib.apm.event;

import java.util.concurrent.ThreadFactory;

public final class d_2 implements ThreadFactory {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (kind) {
            // Kind 8 names each thread and marks it daemon, so these threads never hold the JVM
            // open on their own.
            case 8: {
                Thread thread = new Thread(runnable, "cp-tencent-beauty");
                thread.setDaemon(true);
                return thread;
            }
            default:
                // Any other kind throws IllegalStateException naming the kind, at the first
                // newThread call rather than at construction.
                throw new IllegalStateException("d_2 kind " + kind);
        }
    }
}
