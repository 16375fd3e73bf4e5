package push.task;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * This class wraps a call that might result in an exception. It provides the mechanism that the
 * SDK uses to handle callable tasks and report on their success or error.
 */
public class CallableTask implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The execution pair that handles posting to result callbacks.
     */
    public final ExecutorPair owner;

    /**
     * The call to execute.
     */
    public final Callable callable;

    /**
     * The callback that handles receiving updates about the status of the task.
     */
    public final ResultCallback callback;

    /**
     * Constructs a new CallableTask object.
     *
     * @param owner The ExecutorPair that handles posting results to the callback.
     * @param callable The class containing the task to be run.
     * @param callback The callback to notify when tasks complete or error out.
     */
    public CallableTask(ExecutorPair owner, Callable callable, ResultCallback callback) {
        this.owner = owner;
        this.callable = callable;
        this.callback = callback;
    }

    /**
     * This code will call the Callable task that has been submitted. The task can succeed, fail
     * by throwing a TaskException, or fail by throwing some other type of Exception.
     */
    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this) ;
        try {
            // Success
            try {
                Object result = callable.call();
                // Results are posted to owner.executor, which ClientHolder fills with the main
                // executor, so callbacks leave the background thread that made the call.
                owner.executor.execute(new SuccessNotifier(owner, callback, result));
            }
            // Failure with a known error
            catch (TaskException e) {
                // Must stay before the general catch so the task's own code and message are
                // reported.
                owner.executor.execute(new FailureNotifier(owner, callback, e.code, e.message));
            }
            // Failure with an unknown error
            catch (Exception e) {
                // A wrapped failure whose cause is a TaskException keeps the inner code and
                // message instead of the generic code.
                if (!(e.getCause() instanceof TaskException)) {
                    // Any other exception gets the fixed code 8003003 and its own message, which
                    // may be null. Errors are not caught, and the callback then hears nothing.
                    owner.executor.execute(new FailureNotifier(owner, callback, 8003003, e.getMessage()));
                } else {
                    TaskException ex = (TaskException)e.getCause();
                    owner.executor.execute(new FailureNotifier(owner, callback, ex.code, ex.message));
                }
            }
        }finally {
            NBSRunnableInstrumentation.sufRunMethod(this) ;
        }
    }
}
