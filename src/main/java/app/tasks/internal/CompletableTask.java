/*
 * Shared completion state for one task. TaskCompleter writes the state and the getters read it,
 * all under lock. Listeners added before completion are queued and run once by notifyListeners,
 * while those added afterwards are called immediately.
 */
package app.tasks.internal;

import app.tasks.ResultListener;
import app.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompletableTask extends TaskResult {
    public Exception exception;
    public boolean completed;
    public final Object lock = new Object();
    /**
     * Set to null after notifyListeners. addListener adds only while completed is false, and
     * completed becomes true in the same locked block before notifying, so add never reaches null.
     */
    public ArrayList listeners = new ArrayList();
    public Object result;

    public final Exception getException() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.exception;
        }
        return exception;
    }

    /**
     * Rethrows a stored failure wrapped in RuntimeException. Before completion it returns null.
     */
    public final Object getResult() {
        Object result;
        synchronized (this.lock) {
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            result = this.result;
        }
        return result;
    }

    /**
     * True only for a completed task with no exception. A pending task reports false.
     */
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            successful = this.completed && this.exception == null;
        }
        return successful;
    }

    public final void addListener(ResultListener listener) {
        boolean completed;
        synchronized (this.lock) {
            // The inner block locks the same monitor again, which Java allows. It adds no further
            // exclusion.
            synchronized (this.lock) {
                completed = this.completed;
            }
            if (!completed) {
                this.listeners.add(listener);
            }
        }
        if (completed) {
            // Runs outside the lock, unlike notifyListeners, which calls listeners while holding
            // it.
            listener.onResult(this);
        }
    }

    /**
     * Called by TaskCompleter with the lock held. If a listener throws, the loop ends, and the
     * exception propagates to setResult or setException.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ResultListener task = (ResultListener) iterator.next();
                try {
                    task.onResult(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.listeners = null;
        }
    }
}
