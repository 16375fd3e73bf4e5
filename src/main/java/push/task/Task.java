package push.task;

import java.util.ArrayList;

/**
 * This object wraps a Task of some kind for execution elsewhere in the SDK. This class enables
 * the observer pattern for passing state around that is asynchronous but not reliant on specific
 * implementations of threading mechanisms.
 *
 * This class uses serialized access to make sure that tasks are not modified for any overlapping
 * times that they might be accessed.
 */
public final class Task {

    /**
     * This lock is used to enforce synchronous access to the Task object.
     */
    public final Object lock = new Object();

    /**
     * A variable to capture the result of the task.
     */
    public Object result;

    /**
     * A list to store the listeners attached to this task. They will be notified when the task
     * completes.
     */
    public ArrayList listeners = new ArrayList();

    /**
     * Whether the Task has completed. Listeners added afterwards are notified immediately.
     */
    public boolean done;

    /**
     * Stores an error object if the operation resulted in an error. This is null if the operation
     * did not result in an error.
     */
    public Exception error;

    /**
     * Alerts all listeners that the Task is complete.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            // The size is read once, so a listener appended during the loop on the same thread
            // (the lock is reentrant) is not notified.
            ArrayList current = listeners;
            int size = current.size();
            for (int i = 0; i < size; i++) {
                try {
                    ((Listener)current.get(i)).onComplete(this);
                }
                catch (RuntimeException e) {
                    throw e;
                }
                catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // After this the list is null, so done must already be true or a later addListener
            // would hit the null list.
            listeners = null;
        }
    }

    /**
     * Adds a Listener to the listener queue. This queue is what handles notifying observers about
     * the success or failure of the operation.
     *
     * @param listener The Listener that needs to be notified of the event.
     */
    public final void addListener(Listener listener) {
        synchronized (lock) {
            if(!done) {
                listeners.add(listener);
            }
            else {
                // A listener added after completion runs at once on the calling thread, while this
                // lock is held.
                listener.onComplete(this);
            }
        }
    }

    /**
     * Returns the results of the Task.
     *
     * @return The return value of the asynchronous operation.
     */
    public final Object getResult() {
        synchronized (lock) {
            // A stored error is rethrown wrapped in a RuntimeException. This does not wait for
            // completion.
            if (error != null) {
                throw new RuntimeException(error);
            }
            return result;
        }
    }

    /**
     * Returns whether the Task completed successfully.
     *
     * @return <code>true</code> if the Task completed successfully, <code>false</code> otherwise.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A task that is not done counts as unsuccessful, not pending. The nested lock on the
            // same object is reentrant.
            if (done) {
                synchronized (lock) {
                    return error == null;
                }
            }
            return false;
        }
    }
}
