/*
 * Read-only view of a task's outcome, implemented by CompletableTask and handed to the completion
 * runnables.
 */
package app.tasks;

public abstract class TaskResult {
    public abstract Exception getException();
    public abstract Object getResult();
    public abstract boolean isSuccessful();
}
