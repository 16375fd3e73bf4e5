package app.concurrent;

import java.util.concurrent.Executor;

/**
 * The tasks library's immediate executor (kind 2): a command runs at once on the thread that
 * hands it over, so listeners run on the completing thread.
 */
public final class BoundedExecutor implements Executor {
    public final int kind;

    public BoundedExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
