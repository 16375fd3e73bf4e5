// Stand-in for the Tingyun agent's background executor com.networkbench.agent.impl.util.concurrent.AsyncTaskRunner.
package com.networkbench.agent.impl.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** One daemon worker thread; tasks run one after another in the order they were handed in. */
public final class AsyncTaskRunner {
    private static final AsyncTaskRunner instance = new AsyncTaskRunner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "NBSAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncTaskRunner() {
    }

    public static AsyncTaskRunner getInstance() {
        return instance;
    }

    public Future<?> execute(Runnable task) {
        return executor.submit(task);
    }
}
