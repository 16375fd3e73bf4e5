package push.task;

/**
 * Told when a Task completes.
 */
public interface Listener {
    void onComplete(Task task);
}
