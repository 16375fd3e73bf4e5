package app.tasks;

import app.concurrent.BoundedExecutor;
import app.tasks.internal.ExecutorHolder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder for a thread pool sized from the CPU count and for the BoundedExecutor
 * shared with ExecutorHolder.INSTANCE.
 */
public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public final ThreadPoolExecutor threadPool;
    public final BoundedExecutor executor;

    public BackgroundExecutor() {
        // With an unbounded LinkedBlockingQueue, new tasks queue once the core threads are busy,
        // so the thread count does not grow beyond CORE_POOL_SIZE.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                ExecutorHolder.CORE_POOL_SIZE,
                ExecutorHolder.MAX_POOL_SIZE,
                1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );
        // Idle threads, core threads included, exit after one second, so an idle pool shrinks to
        // zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.threadPool = threadPoolExecutor;
        // The same instance that ExecutorHolder.INSTANCE holds, not a new executor.
        this.executor = ExecutorHolder.INSTANCE.executor;
    }
}
