/*
 * Runnable posted by SuccessListener for a successful task. While holding the owner's lock, it
 * reads the task's result and counts down the CountDownLatch held in the ClientAdapter delegate
 * field. A null adapter skips both steps.
 */
package app.tasks.internal;

import app.adapter.ClientAdapter;
import app.tasks.TaskResult;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.CountDownLatch;

public class ResultDispatcher implements Runnable {
    public final SuccessListener owner;
    public final TaskResult result;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();


    public ResultDispatcher(SuccessListener owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            SuccessListener successListener = this.owner;
            synchronized (successListener.lock) {
                ClientAdapter clientAdapter = successListener.result;
                if (clientAdapter != null) {
                    TaskResult taskResult = this.result;
                    // SuccessListener posts this only after isSuccessful() is true, so getResult
                    // does not throw its wrapped exception here.
                    taskResult.getResult();
                    ((CountDownLatch) clientAdapter.delegate).countDown();
                }
            }
        } finally {
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
