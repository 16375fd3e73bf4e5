// Stand-in for the R8-merged class com.huawei.hms.opendevice.j_2 (HMS push's task wrapper: a failing task is logged, not thrown).
package com.huawei.hms.opendevice;

import android.util.Log;

public final class j_2 implements Runnable {
    private final Runnable task;

    public j_2(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("BeltaVikThreads", "seq io task failed", e);
        }
    }
}
