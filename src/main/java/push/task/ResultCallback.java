package push.task;

/**
 * Defines the interface used to handle observing a Task for completion.
 */
public interface ResultCallback {

    /**
     * Callback when a task is successful.
     *
     * @param result The result of the task.
     */
    void onSuccess(Object result);

    /**
     * Callback when a task fails.
     *
     * @param errorCode The error code returned by the task.
     * @param errorMessage The error message returned by the task.
     */
    void onFailure(int errorCode, String errorMessage);
}
