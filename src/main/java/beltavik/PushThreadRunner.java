/*
 * Queues commands on one shared executor that runs them in submission order on at most one thread,
 * wrapping each command first and logging, rather than throwing, when submission fails.
 */
package beltavik;

import android.util.Log;

import com.huawei.hms.opendevice.b_2;
import com.huawei.hms.opendevice.j_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class PushThreadRunner {
    public static final ThreadPoolExecutor executor;

    static {
        // With zero core threads and an unbounded queue, a single worker starts on demand and
        // exits after 60 idle seconds.
        ThreadPoolExecutor pushExecutor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new b_2(), new ThreadPoolExecutor.AbortPolicy());
        executor = pushExecutor;
    }

    public static void execute(Runnable command) {
        try {
            executor.execute(new j_2(command));
        } catch (Exception e2) {
            Log.e("BeltaVikThreads", "submit seq io task failed, Exception:" + e2);
        }
    }
}
