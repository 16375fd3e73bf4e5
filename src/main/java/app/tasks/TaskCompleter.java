/*
 * Write side of a CompletableTask. It completes the task once, with either a result or an
 * exception, and wakes waiters and listeners while holding the task's lock.
 */
package app.tasks;

import app.tasks.internal.CompletableTask;

public final class TaskCompleter {
    public final CompletableTask task = new CompletableTask();

    public final void setException(Exception e) {
        CompletableTask task = this.task;
        synchronized (task.lock) {
            // Only the first completion wins. Later setResult or setException calls are ignored
            // without error.
            if (!task.completed) {
                task.completed = true;
                task.exception = e;
                task.lock.notifyAll();
                // Listeners run while the lock is still held, so their onResult must not block
                // waiting for another thread that needs this task's lock.
                task.notifyListeners();
            }
        }
    }

    public final void setResult(Object result) {
        CompletableTask task = this.task;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
