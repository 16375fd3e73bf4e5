package push.task;

import android.content.Context;

import com.android.billingclient.api.l0_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A class which acts as a global repository for the SDK's services to use.
 */
public final class ClientHolder {

    /**
     * Eager singleton: creating it fetches both executors, so the first use of this class builds
     * the background pool and the main-thread executor.
     */
    public static final ClientHolder instance = new ClientHolder();

    public l0_2 client;

    public final ExecutorPair executors;

    public ClientHolder() {
        ExecutorService bgExecutor = ExecutorProvider.getBackgroundExecutor();
        Executor mainExecutor = ExecutorProvider.getMainExecutor();
        ExecutorPair nullableExecutorPair = new ExecutorPair();
        nullableExecutorPair.executorService = bgExecutor;
        nullableExecutorPair.executor = mainExecutor;
        this.executors = nullableExecutorPair;
    }

    /**
     * Returns the context held by the initialized SDK, or throws if the SDK is not initialized.
     */
    public final Context getContext() {
        // Locking the shared instance keeps the null check and the read of client together for any
        // writer that locks the same instance.
        synchronized (instance) {
            if (client != null) {
                return (Context) client.b;
            } else {
                StringBuilder temp = new StringBuilder();
                temp.append("verifySdkInitialized sdk not initialized");
                PushLogger.log(temp.toString());
                // Callers get an unchecked exception, never a null context, when client was not
                // set.
                throw new RuntimeException(PushErrorCode.ERROR_NOT_INITIALIZED.toException());
            }
        }
    }
}
