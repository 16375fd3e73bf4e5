package push.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * This class contains the executors for the SDK.
 */
public final class ExecutorPair {

    /**
     * The executor for code that can run in the background.
     */
    public ExecutorService executorService;

    /**
     * The executor for code that should run in the UI thread.
     */
    public Executor executor;
}
