package push.task;

import android.os.Handler;
import android.os.Looper;

import executor.HandlerExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides access to executors for the SDK.
 */
public final class ExecutorProvider {

    /**
     * The instance of the provider (singleton).
     */
    public static final ExecutorProvider INSTANCE = new ExecutorProvider();

    /**
     * The non-UI executor cached after its creation.
     */
    public volatile ThreadPoolExecutor backgroundExecutor;

    /**
     * The UI executor cached after its creation.
     */
    public volatile HandlerExecutor mainExecutor;

    /**
     * A lock object that synchronizes access to this provider.
     */
    public final Object lock = new Object();

    /**
     * Returns an Executor of the code that needs to execute on the UI thread.
     *
     * @return The Executor.
     */
    public static Executor getMainExecutor() {
        ExecutorProvider provider = ExecutorProvider.INSTANCE;
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the volatile
        // field ensures a fully built executor is seen.
        if(provider.mainExecutor == null) {
            synchronized (provider.lock) {
                if(provider.mainExecutor == null) {
                    // Work posted here runs on the main looper's thread.
                    provider.mainExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()), 2);
                }
            }
        }

        return provider.mainExecutor;
    }

    /**
     * Returns an Executor for code that can run on a background thread.
     *
     * @return The Executor.
     */
    public static ExecutorService getBackgroundExecutor() {
        ExecutorProvider provider = ExecutorProvider.INSTANCE;
        if(provider.backgroundExecutor == null) {
            synchronized (provider.lock) {
                if(provider.backgroundExecutor == null) {
                    // Core 1, max 10, but the unbounded queue never rejects work, so the pool
                    // never grows past one thread. Background tasks run one at a time.
                    ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
                    // The single thread dies after 1 second idle, and the next task starts a new
                    // one.
                    backgroundExecutor.allowCoreThreadTimeOut(true);
                    // Published only after configuration, so readers of the volatile field never
                    // see a pool without its timeout set.
                    provider.backgroundExecutor = backgroundExecutor;
                }
            }
        }

        return provider.backgroundExecutor;
    }
}
