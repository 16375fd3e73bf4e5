package push.task;

/**
 * This object holds a single time value.
 */
public final class Timestamp {

    /**
     * Constructs a Timestamp object.
     */
    public Timestamp() {
        // Do nothing
    }

    /**
     * The stored time value.
     */
    public long time;
}
