/*
 * Supplies pool sizes derived from the CPU count, plus one shared BoundedExecutor.
 */
package app.tasks.internal;

import app.concurrent.BoundedExecutor;

public final class ExecutorHolder {
    /**
     * Constructed before the static block assigns the sizes, so the constructor must not read
     * CORE_POOL_SIZE or MAX_POOL_SIZE.
     */
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final BoundedExecutor executor = new BoundedExecutor(2);

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 8 processors, the core size is 9 and the maximum is 17.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
    }
}
