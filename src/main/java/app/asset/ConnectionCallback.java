package app.asset;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread (BackgroundTask already runs off the main
 * thread).
 */
public final class ConnectionCallback implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
