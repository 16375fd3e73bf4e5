package push.task;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * This class notifies a particular object that a request has completed successfully.
 */
public class SuccessNotifier implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The object to notify upon success.
     */
    public final ResultCallback callback;

    /**
     * The result of the task.
     */
    public final Object result;

    /**
     * Constructs a SuccessNotifier object.
     *
     * @param owner The ExecutorPair that posted this notifier.
     * @param callback The object to alert when the operation completes successfully.
     * @param result The result of the operation.
     */
    public SuccessNotifier(ExecutorPair owner, ResultCallback callback, Object result) {
        // The owner is accepted but not stored; only the callback and result are kept.
        this.callback = callback;
        this.result = result;
    }

    /**
     * Notifies the callback that the operation is done.
     */
    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this) ;
        try {
            // A null callback makes this a no-op, so a task may run without anyone listening. A
            // null result is still delivered as is.
            if (callback != null) {
                callback.onSuccess(result);
            }
        }finally {
            NBSRunnableInstrumentation.sufRunMethod(this) ;
        }
    }
}
