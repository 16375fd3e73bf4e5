package app.tasks.internal;

import app.tasks.TaskCompleter;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The tasks library's entry: runs a callable on an executor and hands back its task.
 */
public final class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();

    public final CompletableTask callInBackground(Executor executor, Callable callable) {
        TaskCompleter completer = new TaskCompleter();
        executor.execute(new CallableRunnable(this, completer, callable));
        return completer.task;
    }
}
