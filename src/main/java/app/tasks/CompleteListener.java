/*
 * Callback that receives a finished TaskResult, run by CompleteTask on its listener's executor.
 */
package app.tasks;

public interface CompleteListener {
    void onComplete(TaskResult task);
}
