package push.task;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * This class represents a task to be run in an Executor in response to notifications of that Task
 * having completed. It makes sure that the handler is called by only one such task at a time.
 */
public class SerialTaskRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The class that triggered the execution of the runnable.
     */
    public final ExecutorListener owner;

    /**
     * The Task that has completed.
     */
    public final Task task;

    /**
     * Constructs a new runnable that hands a completed task to the owner's handler.
     *
     * @param owner The class that triggered the execution of the runnable.
     * @param task The task that has completed.
     */
    public SerialTaskRunnable(ExecutorListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Hands the completed task to the owner's handler.
     */
    @Override
    public void run() {
        // The pre hook is paired with the post hook in finally, so the instrumentation sees the
        // run end even when the handler throws.
        NBSRunnableInstrumentation.preRunMethod(this) ;
        try {
            // This method must be run serially
            synchronized (owner.lock) {
                // Holding the owner's lock means that when several completed tasks reach a
                // multi-threaded executor, the handler still processes only one at a time.
                owner.handler.onComplete(task);
            }
        }
        finally {
            NBSRunnableInstrumentation.sufRunMethod(this) ;
        }

    }
}
