package push.task;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * This class runs a Callable task and passes its result or exception to a callback.
 */
public class CallbackTask implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The object to notify of completion.
     */
    public final TaskResultCallback callback;

    /**
     * The task to run.
     */
    public final Callable callable;

    /**
     * Constructs a CallbackTask object.
     *
     * @param callback The object to notify after the Task has completed.
     * @param callable The task to run.
     */
    public CallbackTask(TaskResultCallback callback, Callable callable) {
        this.callback = callback;
        this.callable = callable;
    }

    /**
     * Runs the task.
     */
    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // Each run calls setResult or setException. If setResult itself throws an Exception,
            // that exception is also caught and passed to setException. Errors escape both.
            Object result = callable.call();
            callback.setResult(result);
        }
        catch (Exception e) {
            callback.setException(e);
        }finally {
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
