package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task on the given handler's thread (kind 2: the push SDK's main-thread executor).
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
