/*
 * Callback that CompletableTask invokes with itself once the task has completed.
 */
package app.tasks;

import app.tasks.internal.CompletableTask;

public interface ResultListener {
    void onResult(CompletableTask task);
}
