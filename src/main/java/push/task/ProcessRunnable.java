package push.task;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * This class runs a dispatcher's processing step on an executor.
 */
public class ProcessRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The dispatcher to run.
     */
    public final Dispatcher task;

    /**
     * Constructs a new ProcessRunnable with the given dispatcher.
     *
     * @param task The dispatcher to run.
     */
    public ProcessRunnable(Dispatcher task) {
        this.task = task;
    }

    /**
     * Runs the dispatcher.
     */
    @Override
    public void run() {
        // The pre hook is paired with the post hook in finally.
        NBSRunnableInstrumentation.preRunMethod(this) ;
        try {
            // Any exception from process propagates to the executor, after the post hook has run.
            task.process();
        }finally {
            NBSRunnableInstrumentation.sufRunMethod(this) ;
        }
    }
}
