// Stand-in for the R8-merged class com.huawei.hms.opendevice.b_2 (HMS push's thread factory for its serial IO executor).
package com.huawei.hms.opendevice;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class b_2 implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BeltaVikSeqIO-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
