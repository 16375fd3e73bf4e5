/*
 * Runnable posted by CallbackListener that calls the owner's CompleteListener with the stored
 * result, skipping the call when the listener is null.
 */
package app.tasks.internal;

import app.tasks.CompleteListener;
import app.tasks.TaskResult;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class CompleteTask implements Runnable {
    public final CallbackListener owner;
    public final TaskResult result;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();


    public CompleteTask(CallbackListener completable, TaskResult result) {
        this.owner = completable;
        this.result = result;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            CallbackListener owner = this.owner;
            // Uses the owner's lock so that completions from several tasks reach one
            // CompleteListener one at a time.
            synchronized (owner.lock) {
                CompleteListener listener = owner.listener;
                if (listener != null) {
                    listener.onComplete(this.result);
                }
            }
        } finally {
            // Runs even if onComplete throws, so the instrumentation post-hook is always reached.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
