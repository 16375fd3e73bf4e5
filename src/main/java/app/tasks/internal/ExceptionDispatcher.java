/*
 * Runnable posted by FailureListener for a failed task. While holding the owner's lock, it reads
 * the task's exception and counts down the CountDownLatch in the owner's ClientAdapter delegate
 * field, releasing any thread awaiting it. A null adapter skips both steps.
 */
package app.tasks.internal;

import app.adapter.ClientAdapter;
import app.tasks.TaskResult;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.CountDownLatch;

/**
 * Each run counts the latch down by one. On a latch already at zero, countDown does nothing.
 */
public class ExceptionDispatcher implements Runnable {
    public final FailureListener owner;
    public final TaskResult result;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();


    public ExceptionDispatcher(FailureListener owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            FailureListener failureListener = this.owner;
            synchronized (failureListener.lock) {
                ClientAdapter clientAdapter = failureListener.result;
                if (clientAdapter != null) {
                    TaskResult taskResult = this.result;
                    // getException takes the task's lock, which is separate from the owner's lock.
                    taskResult.getException();
                    ((CountDownLatch) clientAdapter.delegate).countDown();
                }
            }
        } finally {
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
