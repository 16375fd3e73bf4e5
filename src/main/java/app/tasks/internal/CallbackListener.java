/*
 * ResultListener that forwards every completion, successful or not, to a CompleteListener. It does
 * this by posting a CompleteTask on the given executor, so onComplete runs on that executor.
 */
package app.tasks.internal;

import app.concurrent.BoundedExecutor;
import app.tasks.CompleteListener;
import app.tasks.ResultListener;

import java.util.concurrent.Executor;

public final class CallbackListener implements ResultListener {
    /**
     * CompleteTask holds this lock around onComplete, so callbacks through one CallbackListener
     * never overlap.
     */
    public final Object lock = new Object();
    public final CompleteListener listener;
    public final Executor executor;

    public CallbackListener(BoundedExecutor executor, CompleteListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onResult(CompletableTask task) {
        executor.execute(new CompleteTask(this, task));
    }
}
