/*
 * ResultListener that acts only on a failed completion, posting an ExceptionDispatcher on its
 * executor. Successful tasks are ignored.
 */
package app.tasks.internal;

import app.adapter.ClientAdapter;
import app.concurrent.BoundedExecutor;
import app.tasks.ResultListener;

import java.util.concurrent.Executor;

public final class FailureListener implements ResultListener {
    public final ClientAdapter result;
    public final Executor executor;
    /**
     * Held by ExceptionDispatcher while it touches result, serialising dispatches for this
     * listener.
     */
    public final Object lock = new Object();

    public FailureListener(BoundedExecutor executor, ClientAdapter result) {
        this.result = result;
        this.executor = executor;
    }

    @Override
    public final void onResult(CompletableTask task) {
        if (!task.isSuccessful()) {
            executor.execute(new ExceptionDispatcher(this, task));
        }
    }
}
