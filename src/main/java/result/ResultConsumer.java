package result;

/**
 * Receives one result value.
 */
public interface ResultConsumer {
    void accept(Object value);
}
