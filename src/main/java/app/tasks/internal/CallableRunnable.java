/*
 * Runnable that calls a Callable and records its outcome in a TaskCompleter. The NBS
 * instrumentation calls bracket the work.
 */
package app.tasks.internal;

import app.tasks.TaskCompleter;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

public class CallableRunnable implements Runnable {
    public final TaskCompleter completer;
    public final Callable callable;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();


    public CallableRunnable(TaskRunner runner, TaskCompleter completer, Callable callable) {
        this.completer = completer;
        this.callable = callable;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            Object result = this.callable.call();
            this.completer.setResult(result);
        } catch (Exception e) {
            this.completer.setException(e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
