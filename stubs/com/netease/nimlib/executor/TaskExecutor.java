// Stand-in for the NIM SDK's task executor.
package com.netease.nimlib.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "NIM-TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    /** Runs the task on the SDK's background thread. */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
