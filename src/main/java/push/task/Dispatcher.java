package push.task;

/**
 * The connection to the Honor push service: ErrorRunnable hands it a failure, ProcessRunnable runs
 * its pending requests.
 */
public interface Dispatcher {
    void handleError(PushErrorCode error);

    void process();
}
