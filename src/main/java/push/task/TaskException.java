package push.task;

/**
 * A push SDK failure with its numeric code.
 */
public class TaskException extends Exception {
    public final int code;
    public final String message;

    public TaskException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
