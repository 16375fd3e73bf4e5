package push.task;

/**
 * Completes its Task once, with a result or an exception, and then tells the Task's listeners.
 */
public final class TaskResultCallback {
    public final Task task = new Task();

    public void setResult(Object result) {
        synchronized (task.lock) {
            task.result = result;
            task.done = true;
        }
        task.notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            task.error = exception;
            task.done = true;
        }
        task.notifyListeners();
    }
}
