package push.task;

import app.adapter.ClientAdapter;

import java.util.concurrent.Executor;

/**
 * This class wraps an Executor in a Listener to make it easy to run Tasks in an Executor after
 * they have been completed.
 */
public final class ExecutorListener implements Listener {

    /**
     * A lock that enforces synchronous access to a Task.
     */
    public final Object lock = new Object();

    /**
     * The object that handles Tasks that are completed.
     */
    public final ClientAdapter handler;

    /**
     * The executor the Tasks are run in.
     */
    public final Executor executor;

    /**
     * Constructs an ExecutorListener to listen for when Tasks are completed.
     *
     * @param executor The Executor that will actually execute the TaskRunnable.
     * @param handler The handler that will actually process the Task result.
     */
    public ExecutorListener(Executor executor, ClientAdapter handler) {
        this.handler = handler;
        this.executor = executor;
    }

    /**
     * Schedules a task to be run on the Executor when the Task is completed.
     *
     * @param t The source of the event.
     */
    @Override
    public final void onComplete(Task t) {
        // A new runnable is made for every completion. The executor picks the thread, and this
        // listener's lock keeps handler calls from overlapping.
        SerialTaskRunnable runnable = new SerialTaskRunnable(this, t);
        // With an executor that runs work on another thread, the handler runs outside the Task
        // lock held by notifyListeners.
        executor.execute(runnable);
    }
}
